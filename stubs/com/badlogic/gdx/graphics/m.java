// Stand-in for the engine (libGDX's TextureData, under the one-letter name the project calls):
// only a type here, since the project never makes one.
package com.badlogic.gdx.graphics;

public abstract class m {
}
