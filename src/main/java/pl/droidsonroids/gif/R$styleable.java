/*
 * Groups attribute identifiers into arrays, with index constants giving each attribute's position
 * inside its array.
 */
package pl.droidsonroids.gif;

public final class R$styleable
{
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int GifView_freezesAnimation = 0;
    /**
     * Element 0 equals R$attr.gifSource and element 1 equals R$attr.isOpaque, matching the index
     * constants above.
     */
    public static final int GifTextureView[] = {
        0x7f01004d, 0x7f01004e
    };
    public static final int GifView[] = {
        0x7f01004f
    };
}
