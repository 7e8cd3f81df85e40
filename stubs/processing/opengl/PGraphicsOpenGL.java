/*
 * Stand-in for Processing 1.2.1's OpenGL renderer, which no registry serves. A renderer is not
 * rebuilt here: this is Processing's own software 3D renderer under the name that
 * size(..., OPENGL) asks for, so rotateX() and rotateY() still work.
 */
package processing.opengl;

import processing.core.PGraphics3D;

public class PGraphicsOpenGL extends PGraphics3D
{
}
