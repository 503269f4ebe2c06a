/*
 * Describes one image skin by type and path, and makes two descriptions equal when their types and
 * keys match.
 */
package com.prisario.music.model.skin;

import java.io.Serializable;

/**
 * An image skin: type 0 a preset read from the assets, 1 a picture file the user added. Its path
 * (an asset path or a file path) is also its url.
 */
public class SkinInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String path;
    public String url;

    /** The path, or the url when only that is known. */
    public String getKey() {
        return path != null ? path : url;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SkinInfo)) {
            return false;
        }
        SkinInfo other = (SkinInfo) o;
        // A SkinInfo with neither path nor url equals nothing, not even itself; hashCode then
        // falls back to the type alone.
        return other.type == type && getKey() != null && getKey().equals(other.getKey());
    }

    @Override
    public int hashCode() {
        return getKey() == null ? type : getKey().hashCode() * 31 + type;
    }
}
