import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

import processing.core.PApplet;

public class UnitsTest
{
	// Type "F" in manifest.xml sets the thermometer and both graphs to Fahrenheit
	@Test
	public void fahrenheitInTheManifestSetsThermometerAndGraphs() throws Exception
	{
		// A sketch folder of its own: the repository's data, and a manifest that says F
		Path folder = Files.createTempDirectory("sketch");
		Files.createDirectory(folder.resolve("data"));
		for (File file : new File("data").listFiles())
			Files.createSymbolicLink(folder.resolve("data").resolve(file.getName()), file.getAbsoluteFile().toPath());
		Files.writeString(folder.resolve("manifest.xml"),
				Files.readString(Paths.get("manifest.xml")).replace("type=\"C\"", "type=\"F\""));

		PApplet.main(new String[] {"--sketch-path=" + folder, "DataLogger_GUI"});
		DataLogger_GUI sketch = Sketches.running();

		assertEquals("F", sketch.TemperatureUnitsString);
		assertEquals(sketch.Thermostat.UNITS_F, sketch.ShortTermGraph.units);
		assertEquals(sketch.Thermostat.UNITS_F, sketch.LongTermGraph.units);
		assertEquals(85.0f, sketch.Thermostat.temperature, 0);
		// readings convert to Fahrenheit: sample 0x40 is about 14.7 C
		assertEquals(Sketches.degrees(0x40) * 1.8f + 32, sketch.Thermostat.ConvertToTemperature(0x40 << 2), 0.01f);
	}
}
