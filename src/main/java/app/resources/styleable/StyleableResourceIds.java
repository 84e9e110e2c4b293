/*
 * Holds constant int arrays of ids under named static fields and nothing else, so every use is a
 * direct read of a field. Within each array the ids are in strictly ascending order with no
 * repeats. Many ids are shared between arrays, but each array is a separate object, so editing one
 * never changes another. Code that indexes an array depends on position, so inserting or removing
 * an id shifts the index of every later entry.
 */
package app.resources.styleable;

/**
 * Abstract with no declared constructor, so it cannot be instantiated directly and serves only as
 * a holder for the static arrays.
 */
public abstract class StyleableResourceIds {

    /**
     * Twenty-nine ids. Five of them (2130968698, 2130968705, 2130969197, 2130969743, 2130969902)
     * also make up most of tabAttrs, and the run 2130968946 to 2130968951 recurs in buttonAttrs.
     */
    public static final int[] themeAttrs = {
        2130968698,
        2130968705,
        2130968706,
        2130968946,
        2130968947,
        2130968948,
        2130968949,
        2130968950,
        2130968951,
        2130968992,
        2130969023,
        2130969024,
        2130969058,
        2130969197,
        2130969205,
        2130969211,
        2130969212,
        2130969216,
        2130969236,
        2130969261,
        2130969388,
        2130969522,
        2130969583,
        2130969602,
        2130969603,
        2130969739,
        2130969743,
        2130969888,
        2130969902
    };

    /**
     * checkableAttrs and flagAttrs each hold a single id, so index 0 is their only valid position.
     */
    public static final int[] checkableAttrs = {
        16842931
    };

    public static final int[] flagAttrs = {
        16843071
    };

    /**
     * Six ids: the five shared with themeAttrs plus 2130968861, which no other array in this class
     * contains.
     */
    public static final int[] tabAttrs = {
        2130968698,
        2130968705,
        2130968861,
        2130969197,
        2130969743,
        2130969902
    };

    /**
     * Eight ids; the lowest, 16842994, is also the second entry of gridAttrs.
     */
    public static final int[] spinnerAttrs = {
        16842994,
        2130968773,
        2130968776,
        2130969377,
        2130969378,
        2130969517,
        2130969676,
        2130969684
    };

    /**
     * Four ids with no overlap with fontAttrs, although both arrays have the same length.
     */
    public static final int[] gradientAttrs = {
        16843033,
        2130969707,
        2130969885,
        2130969886
    };

    /**
     * Its first id, 16843074, is also the third entry of pagerAttrs.
     */
    public static final int[] fontAttrs = {
        16843074,
        2130969879,
        2130969880,
        2130969881
    };

    /**
     * Seven ids whose first, 16842804, is also the first entry of viewAttrs.
     */
    public static final int[] animAttrs = {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };

    /**
     * Twenty-two ids; the last four (2130969162, 2130969171, 2130969794, 2130969849) are also the
     * last four of chipAttrs.
     */
    public static final int[] viewAttrs = {
        16842804,
        2130968691,
        2130968692,
        2130968693,
        2130968694,
        2130968695,
        2130969036,
        2130969037,
        2130969038,
        2130969039,
        2130969041,
        2130969042,
        2130969043,
        2130969044,
        2130969062,
        2130969126,
        2130969162,
        2130969171,
        2130969290,
        2130969370,
        2130969794,
        2130969849
    };

    /**
     * By far the largest array here. Its second id, 16842926, is also the first entry of
     * listAttrs, and 2130969211 also appears in themeAttrs.
     */
    public static final int[] actionBarAttrs = {
        16842839,
        16842926,
        2130968579,
        2130968580,
        2130968581,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968589,
        2130968590,
        2130968591,
        2130968593,
        2130968594,
        2130968595,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968607,
        2130968608,
        2130968609,
        2130968610,
        2130968611,
        2130968617,
        2130968663,
        2130968664,
        2130968665,
        2130968666,
        2130968689,
        2130968746,
        2130968765,
        2130968766,
        2130968767,
        2130968768,
        2130968769,
        2130968778,
        2130968779,
        2130968807,
        2130968818,
        2130968874,
        2130968875,
        2130968876,
        2130968878,
        2130968879,
        2130968880,
        2130968881,
        2130968906,
        2130968908,
        2130968930,
        2130968961,
        2130969014,
        2130969019,
        2130969020,
        2130969026,
        2130969031,
        2130969049,
        2130969050,
        2130969054,
        2130969055,
        2130969057,
        2130969211,
        2130969230,
        2130969373,
        2130969374,
        2130969375,
        2130969376,
        2130969379,
        2130969380,
        2130969381,
        2130969382,
        2130969383,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969553,
        2130969554,
        2130969555,
        2130969582,
        2130969584,
        2130969610,
        2130969612,
        2130969613,
        2130969614,
        2130969641,
        2130969646,
        2130969648,
        2130969649,
        2130969695,
        2130969696,
        2130969756,
        2130969817,
        2130969819,
        2130969820,
        2130969821,
        2130969823,
        2130969824,
        2130969825,
        2130969826,
        2130969837,
        2130969838,
        2130969905,
        2130969906,
        2130969908,
        2130969909,
        2130969950,
        2130969965,
        2130969966,
        2130969967,
        2130969968,
        2130969969,
        2130969970,
        2130969971,
        2130969972,
        2130969973,
        2130969974
    };

    public static final int[] mediaAttrs = {
        2130968670
    };

    public static final int[] menuAttrs = {
        16843016,
        2130968804,
        2130968805,
        2130968806
    };

    public static final int[] recyclerAttrs = {
        16843015,
        2130968770,
        2130968780,
        2130968781
    };

    /**
     * Nine ids; 16842927 is shared with buttonAttrs and 2130969024 with themeAttrs.
     */
    public static final int[] progressAttrs = {
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130969024,
        2130969029,
        2130969453,
        2130969670
    };

    public static final int[] borderAttrs = {
        16843436,
        16843437
    };

    /**
     * Six ids, five of which also appear in toolbarAttrs. 16843232 is the one toolbarAttrs lacks,
     * since it jumps from 16843231 to 16843233.
     */
    public static final int[] colorAttrs = {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };

    /**
     * Twenty-three ids; 16842960 here is shared with both colorAttrs and gridAttrs.
     */
    public static final int[] toolbarAttrs = {
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130968592,
        2130968612,
        2130968614,
        2130968672,
        2130968945,
        2130969223,
        2130969224,
        2130969531,
        2130969668,
        2130969911
    };

    /**
     * Nine ids, with six consecutive ones from 16843052 to 16843057.
     */
    public static final int[] listAttrs = {
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130969599,
        2130969733
    };

    /**
     * 16843126 is shared with cardAttrs, where it is the second entry.
     */
    public static final int[] sliderAttrs = {
        16843126,
        16843465,
        2130969542
    };

    public static final int[] badgeAttrs = {
        2130969544,
        2130969551
    };

    /**
     * 2130969583 closes this array and also appears in themeAttrs and buttonAttrs.
     */
    public static final int[] cardAttrs = {
        16842930,
        16843126,
        16843131,
        16843362,
        2130969583
    };

    /**
     * Fourteen ids, including the three consecutive 2130969871 to 2130969873.
     */
    public static final int[] pagerAttrs = {
        16843044,
        16843045,
        16843074,
        2130969675,
        2130969701,
        2130969752,
        2130969753,
        2130969757,
        2130969871,
        2130969872,
        2130969873,
        2130969916,
        2130969928,
        2130969929
    };

    /**
     * Sixteen ids: twelve found in no other array of this class, followed by the four it shares
     * with viewAttrs.
     */
    public static final int[] chipAttrs = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969162,
        2130969171,
        2130969794,
        2130969849
    };

    /**
     * Thirty ids, the most after actionBarAttrs. Ten of them repeat from themeAttrs: 2130968946 to
     * 2130968951, 2130969388, 2130969583, 2130969739 and 2130969888.
     */
    public static final int[] buttonAttrs = {
        16842927,
        16843072,
        2130968771,
        2130968862,
        2130968863,
        2130968946,
        2130968947,
        2130968948,
        2130968949,
        2130968950,
        2130968951,
        2130969388,
        2130969390,
        2130969445,
        2130969454,
        2130969519,
        2130969520,
        2130969583,
        2130969739,
        2130969741,
        2130969742,
        2130969888,
        2130969892,
        2130969893,
        2130969894,
        2130969895,
        2130969896,
        2130969897,
        2130969899,
        2130969900
    };

    public static final int[] shapeAttrs = {
        16842752,
        16842970,
        2130969546,
        2130969549,
        2130969859
    };

    public static final int[] drawerAttrs = {
        16842964,
        2130968707,
        2130968708
    };

    /**
     * Three ids; its first also occurs in colorAttrs and toolbarAttrs, and its second in
     * spinnerAttrs.
     */
    public static final int[] gridAttrs = {
        16842960,
        16842994,
        16842995
    };
}
