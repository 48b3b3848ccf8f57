/*
 * Holds integer identifiers for three attributes: gifSource, isOpaque and freezesAnimation.
 */
package pl.droidsonroids.gif;

public final class R$attr
{
    public static final int freezesAnimation = 2130772047;
    public static final int gifSource = 2130772045;
    public static final int isOpaque = 2130772046;

    public R$attr()
    {
    }
}
