// Stand-in for the engine (libGDX's VertexAttribute, under the one-letter name the project
// calls): describes one attribute of a mesh's vertices, which the stand-in renderer never reads.
package com.badlogic.gdx.graphics;

public class n {

    public n(int usage, int numComponents, String alias) {
    }
}
