// Stand-in for Polymer's accessor on a chunk's loaded flag; the LevelChunk stand-in implements it.
package eu.pb4.polymer.virtualentity.mixin.block;

public interface WorldChunkAccessor {
    boolean isLoaded();
}
