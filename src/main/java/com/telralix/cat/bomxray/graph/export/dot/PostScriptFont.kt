/*
 * Lists PostScript font names as DotFont values, so callers pick a font from a fixed set rather
 * than typing a free string. Each constant stores its exact name in fontname. toString returns
 * that same name, so putting a constant into a string template, such as a value turned into a -G
 * flag by DotRender, yields the font name and not the Kotlin constant name.
 */
package com.telralix.cat.bomxray.graph.export.dot

enum class PostScriptFont(override val fontname: String) : DotFont {

    AVANTGARDE_BOOK("AvantGarde-Book"),
    AVANTGARDE_BOOKOBLIQUE("AvantGarde-BookOblique"),
    AVANTGARDE_DEMI("AvantGarde-Demi"),
    AVANTGARDE_DEMIOBLIQUE("AvantGarde-DemiOblique"),
    BOOKMAN_DEMI("Bookman-Demi"),
    BOOKMAN_DEMIITALIC("Bookman-DemiItalic"),
    BOOKMAN_LIGHT("Bookman-Light"),
    BOOKMAN_LIGHTITALIC("Bookman-LightItalic"),
    COURIER("Courier"),
    COURIER_BOLD("Courier-Bold"),
    COURIER_BOLDOBLIQUE("Courier-BoldOblique"),
    COURIER_OBLIQUE("Courier-Oblique"),
    HELVETICA("Helvetica"),
    HELVETICA_BOLD("Helvetica-Bold"),
    HELVETICA_BOLDOBLIQUE("Helvetica-BoldOblique"),
    HELVETICA_NARROW("Helvetica-Narrow"),
    HELVETICA_NARROW_BOLD("Helvetica-Narrow-Bold"),
    HELVETICA_NARROW_BOLDOBLIQUE("Helvetica-Narrow-BoldOblique"),
    HELVETICA_NARROW_OBLIQUE("Helvetica-Narrow-Oblique"),
    HELVETICA_OBLIQUE("Helvetica-Oblique"),
    NEWCENTURYSCHLBK_BOLD("NewCenturySchlbk-Bold"),
    NEWCENTURYSCHLBK_BOLDITALIC("NewCenturySchlbk-BoldItalic"),
    NEWCENTURYSCHLBK_ITALIC("NewCenturySchlbk-Italic"),
    NEWCENTURYSCHLBK_ROMAN("NewCenturySchlbk-Roman"),
    PALATINO_BOLD("Palatino-Bold"),
    PALATINO_BOLDITALIC("Palatino-BoldItalic"),
    PALATINO_ITALIC("Palatino-Italic"),
    PALATINO_ROMAN("Palatino-Roman"),
    SYMBOL("Symbol"),
    TIMES_BOLD("Times-Bold"),
    TIMES_BOLDITALIC("Times-BoldItalic"),
    TIMES_ITALIC("Times-Italic"),
    TIMES_ROMAN("Times-Roman"),
    ZAPFCHANCERY_MEDIUMITALIC("ZapfChancery-MediumItalic"),
    ZAPFDINGBATS("ZapfDingbats");

    /**
     * The printed form is the font name, e.g. HELVETICA_NARROW_BOLD prints as
     * Helvetica-Narrow-Bold.
     */
    override fun toString(): String {
        return fontname;
    }
}
