/*
 * Holds five more constant id arrays in the same form, each strictly ascending; 16843173 opens
 * both iconAttrs and stateAttrs.
 */
package app.resources.theme;

public abstract class ThemeResourceIds {

    public static final int[] iconAttrs = {
            16843173,
            16843551,
            16844359,
            2130968671,
            2130969285
    };

    /**
     * Seven consecutive ids, 2130969163 to 2130969169, sitting just below the 2130969170 to
     * 2130969172 run in textAppearanceAttrs.
     */
    public static final int[] switchAttrs = {
            2130969163,
            2130969164,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969169
    };

    public static final int[] textAppearanceAttrs = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969161,
            2130969170,
            2130969171,
            2130969172,
            2130969939
    };

    /**
     * Twelve ids, none shared with the other arrays in this class.
     */
    public static final int[] paddingAttrs = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    public static final int[] stateAttrs = {
            16843173,
            16844052
    };

}
