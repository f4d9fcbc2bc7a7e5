/*
 * Computes a resistor's value, tolerance and optional temperature coefficient from three to six
 * colour bands, and draws a matching labelled diagram. The constructor registers four band-count
 * choices and builds the band list for the current choice through setupBands. It then fills eight
 * SVG templates, a black and a white variant for each band count. setupBands rebuilds the
 * inherited bands array from ranges[rangeIndex], while buildDiagram switches on rangeIndex
 * directly, so after rangeIndex changes setupBands must run before either method is used, or
 * bands.length and the template will disagree. computeResult turns the band values into display
 * text plus an E-series warning, and buildDiagram recolours the current template and parses it
 * with AndroidSVG.
 */
package resistor.view;

import android.content.Context;

import com.albelia.resistorcolorcode.R;

import codes.RangeCodes;

import app.model.ResistorElement;

import f6.e_2;

import java.io.ByteArrayInputStream;

import r5.a_2;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import util.ValueFormat;

/**
 * Resistor colour code calculator for 3 to 6 bands.
 */
public final class ResistorView extends ResistorElement {
    /**
     * Captions for the multiplier band, indexed by colour value like every label array here, which
     * all have 12 entries. Indexes 0 to 5 step by ten from ×1Ω to ×100kΩ, 6 to 9 are null and so
     * have no caption, and 10 and 11 are ×0.1Ω and ×0.01Ω. The same array serves all four layouts.
     */
    public final String[] multiplierLabels = {
        "\u00D71\u03A9", "\u00D710\u03A9", "\u00D7100\u03A9", "\u00D71k\u03A9", "\u00D710k\u03A9", "\u00D7100k\u03A9",
        null, null, null, null, "\u00D70.1\u03A9", "\u00D70.01\u03A9"
    };
    /**
     * Tolerance captions for the last band of a four-band resistor; only indexes 10 and 11 carry
     * text. The trailing space is part of each string, and computeResult's switch has case labels
     * "±5% " and "±10% " with that same space, so removing it would send these tolerances to the
     * E192 default instead of the E24 and E12 checks.
     */
    public final String[] toleranceLabels10 = {
        null, null, null, null, null, null, null, null, null, null, "\u00B15% ", "\u00B110% "
    };
    /**
     * Tolerance captions for five and six bands, set at indexes 1 to 8. Only ±1% and ±2% end in a
     * space, matching the E96 and E48 cases in computeResult; the rest, such as "±0.5%" or
     * "±0.05%", match no case label and are checked against E192.
     */
    public final String[] toleranceLabels = {
        null, "\u00B11% ", "\u00B12% ", "\u00B10.05%", "\u00B10.02%", "\u00B10.5%", "\u00B10.25%", "\u00B10.1%",
        "\u00B10.01%", null, null, null
    };
    /**
     * Temperature-coefficient captions for the sixth band, indexes 0 to 8. They hold digits only
     * because computeResult appends " ppm/K" to the band's text.
     */
    public final String[] tcrLabels = { "250", "100", "50", "15", "25", "20", "10", "5", "1", null, null, null };

    /**
     * Diagram templates, assigned once in the constructor. Each pair differs only in the fill of
     * the captions and the stroke of the leader lines, black or white. The band rectangles carry
     * marker fills #ff1111, #ff2222 and onward, one per band from left to right, and buildDiagram
     * passes each marker together with the matching band colour to e_2.u.
     */
    public final String svgThreeBandBlack;
    public final String svgThreeBandWhite;
    public final String svgFourBandBlack;
    public final String svgFourBandWhite;
    public final String svgFiveBandBlack;
    public final String svgFiveBandWhite;
    public final String svgSixBandBlack;
    public final String svgSixBandWhite;

    /**
     * Field initialisers such as the label arrays run after super(context) returns and before this
     * body, so they are already set when setupBands hands them to BandSpec below.
     */
    public ResistorView(Context context) {
        super(context);

        // The four choices are ordered as buildDiagram's switch expects: ranges[0] is three bands
        // through ranges[3] six bands. The second argument is a kind that setupBands converts with
        // RangeCodes.toIndex before choosing a layout.
        ranges = new NameRange[] {
            new NameRange(R.string.range3, 1),
            new NameRange(R.string.range4, 2),
            new NameRange(R.string.range5, 3),
            new NameRange(R.string.range6, 4)
        };
        // Starts on ranges[1], the four-band choice; this must be set before setupBands reads
        // ranges[rangeIndex].
        rangeIndex = 1;
        ratingEnabled = true;

        // Runs before the SVG strings are assigned; the order works because setupBands reads only
        // ranges, rangeIndex and the label arrays, never the templates.
        setupBands();

//@formatter:off
        svgThreeBandBlack =
"<svg width=\"220\" height=\"96\" viewBox=\"0 0 220 128\" fill=\"none\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
"<line x1=\"37\" y1=\"80\" x2=\"5\" y2=\"80\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<line x1=\"214\" y1=\"80\" x2=\"182\" y2=\"80\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<path d=\"M33 64C33 58.4772 37.4772 54 43 54H63C68.5228 54 73 58.4772 73 64V94C73 99.5228 68.5228 104 63 104H43C37.4772 104 33 99.5228 33 94V64Z\" fill=\"#AA9568\"/>\n" +
"<path d=\"M148 64C148 58.4772 152.477 54 158 54H178C183.523 54 188 58.4772 188 64V94C188 99.5228 183.523 104 178 104H158C152.477 104 148 99.5228 148 94V64Z\" fill=\"#AA9568\"/>\n" +
"<rect x=\"72\" y=\"62\" width=\"77\" height=\"35\" fill=\"#AA9568\"/>\n" +
"<rect x=\"42\" y=\"54\" width=\"20\" height=\"50\" fill=\"#ff1111\"/>\n" +
"<rect x=\"73\" y=\"62\" width=\"20\" height=\"35\" fill=\"#ff2222\"/>\n" +
"<rect x=\"107\" y=\"62\" width=\"20\" height=\"35\" fill=\"#ff3333\"/>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"112\" y=\"34.7852\">Mult</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"65\" y=\"34.7852\">Band2</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"21\" y=\"34.7852\">Band1</tspan></text>\n" +
"<line x1=\"128.5\" y1=\"44\" x2=\"128.5\" y2=\"37\" stroke=\"black\"/>\n" +
"<line x1=\"39.5\" y1=\"44\" x2=\"39.5\" y2=\"37\" stroke=\"black\"/>\n" +
"<line x1=\"52.5\" y1=\"54\" x2=\"52.5\" y2=\"44\" stroke=\"black\"/>\n" +
"<line x1=\"116.5\" y1=\"62\" x2=\"116.5\" y2=\"45\" stroke=\"black\"/>\n" +
"<line x1=\"82.5\" y1=\"62\" x2=\"82.5\" y2=\"37\" stroke=\"black\"/>\n" +
"<line x1=\"39\" y1=\"44.5\" x2=\"52\" y2=\"44.5\" stroke=\"black\"/>\n" +
"<line x1=\"116\" y1=\"44.5\" x2=\"129\" y2=\"44.5\" stroke=\"black\"/>\n" +
"</svg>\n";

        // The three-band layout draws three band rectangles captioned Band1, Band2 and Mult and no
        // tolerance band, matching the fixed ±20% that computeResult uses when there are three
        // bands.
        svgThreeBandWhite =
"<svg width=\"220\" height=\"96\" viewBox=\"0 0 220 128\" fill=\"none\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
"<line x1=\"37\" y1=\"80\" x2=\"5\" y2=\"80\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<line x1=\"214\" y1=\"80\" x2=\"182\" y2=\"80\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<path d=\"M33 64C33 58.4772 37.4772 54 43 54H63C68.5228 54 73 58.4772 73 64V94C73 99.5228 68.5228 104 63 104H43C37.4772 104 33 99.5228 33 94V64Z\" fill=\"#AA9568\"/>\n" +
"<path d=\"M148 64C148 58.4772 152.477 54 158 54H178C183.523 54 188 58.4772 188 64V94C188 99.5228 183.523 104 178 104H158C152.477 104 148 99.5228 148 94V64Z\" fill=\"#AA9568\"/>\n" +
"<rect x=\"72\" y=\"62\" width=\"77\" height=\"35\" fill=\"#AA9568\"/>\n" +
"<rect x=\"42\" y=\"54\" width=\"20\" height=\"50\" fill=\"#ff1111\"/>\n" +
"<rect x=\"73\" y=\"62\" width=\"20\" height=\"35\" fill=\"#ff2222\"/>\n" +
"<rect x=\"107\" y=\"62\" width=\"20\" height=\"35\" fill=\"#ff3333\"/>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"112\" y=\"34.7852\">Mult</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"65\" y=\"34.7852\">Band2</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"21\" y=\"34.7852\">Band1</tspan></text>\n" +
"<line x1=\"128.5\" y1=\"44\" x2=\"128.5\" y2=\"37\" stroke=\"white\"/>\n" +
"<line x1=\"39.5\" y1=\"44\" x2=\"39.5\" y2=\"37\" stroke=\"white\"/>\n" +
"<line x1=\"52.5\" y1=\"54\" x2=\"52.5\" y2=\"44\" stroke=\"white\"/>\n" +
"<line x1=\"116.5\" y1=\"62\" x2=\"116.5\" y2=\"45\" stroke=\"white\"/>\n" +
"<line x1=\"82.5\" y1=\"62\" x2=\"82.5\" y2=\"37\" stroke=\"white\"/>\n" +
"<line x1=\"39\" y1=\"44.5\" x2=\"52\" y2=\"44.5\" stroke=\"white\"/>\n" +
"<line x1=\"116\" y1=\"44.5\" x2=\"129\" y2=\"44.5\" stroke=\"white\"/>\n" +
"</svg>\n";

        // The four-band layout adds a fourth rectangle marked #ff4444 captioned Tol; its body and
        // caps sit one unit lower than in the three-band template.
        svgFourBandBlack =
"<svg width=\"220\" height=\"96\" viewBox=\"0 0 220 128\" fill=\"none\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
"<line x1=\"37\" y1=\"81\" x2=\"5\" y2=\"81\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<line x1=\"214\" y1=\"81\" x2=\"182\" y2=\"81\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<path d=\"M33 65C33 59.4772 37.4772 55 43 55H63C68.5228 55 73 59.4772 73 65V95C73 100.523 68.5228 105 63 105H43C37.4772 105 33 100.523 33 95V65Z\" fill=\"#AA9568\"/>\n" +
"<path d=\"M148 65C148 59.4772 152.477 55 158 55H178C183.523 55 188 59.4772 188 65V95C188 100.523 183.523 105 178 105H158C152.477 105 148 100.523 148 95V65Z\" fill=\"#AA9568\"/>\n" +
"<rect x=\"72\" y=\"63\" width=\"77\" height=\"35\" fill=\"#AA9568\"/>\n" +
"<rect x=\"42\" y=\"55\" width=\"20\" height=\"50\" fill=\"#ff1111\"/>\n" +
"<rect x=\"73\" y=\"63\" width=\"20\" height=\"35\" fill=\"#ff2222\"/>\n" +
"<rect x=\"98\" y=\"63\" width=\"20\" height=\"35\" fill=\"#ff3333\"/>\n" +
"<rect x=\"123\" y=\"63\" width=\"20\" height=\"35\" fill=\"#ff4444\"/>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"144\" y=\"35.7852\">Tol</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"110\" y=\"35.7852\">Mult</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"64\" y=\"35.7852\">Band2</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"21\" y=\"35.7852\">Band1</tspan></text>\n" +
"<line x1=\"123.5\" y1=\"45\" x2=\"123.5\" y2=\"38\" stroke=\"black\"/>\n" +
"<line x1=\"39.5\" y1=\"45\" x2=\"39.5\" y2=\"38\" stroke=\"black\"/>\n" +
"<line x1=\"52.5\" y1=\"55\" x2=\"52.5\" y2=\"45\" stroke=\"black\"/>\n" +
"<line x1=\"108.5\" y1=\"63\" x2=\"108.5\" y2=\"46\" stroke=\"black\"/>\n" +
"<line x1=\"153.5\" y1=\"45\" x2=\"153.5\" y2=\"38\" stroke=\"black\"/>\n" +
"<line x1=\"133.5\" y1=\"63\" x2=\"133.5\" y2=\"45\" stroke=\"black\"/>\n" +
"<line x1=\"82.5\" y1=\"63\" x2=\"82.5\" y2=\"38\" stroke=\"black\"/>\n" +
"<line x1=\"39\" y1=\"45.5\" x2=\"52\" y2=\"45.5\" stroke=\"black\"/>\n" +
"<line x1=\"134\" y1=\"45.5\" x2=\"154\" y2=\"45.5\" stroke=\"black\"/>\n" +
"<line x1=\"108\" y1=\"45.5\" x2=\"124\" y2=\"45.5\" stroke=\"black\"/>\n" +
"</svg>\n";

        svgFourBandWhite =
"<svg width=\"220\" height=\"96\" viewBox=\"0 0 220 128\" fill=\"none\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
"<line x1=\"37\" y1=\"81\" x2=\"5\" y2=\"81\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<line x1=\"214\" y1=\"81\" x2=\"182\" y2=\"81\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<path d=\"M33 65C33 59.4772 37.4772 55 43 55H63C68.5228 55 73 59.4772 73 65V95C73 100.523 68.5228 105 63 105H43C37.4772 105 33 100.523 33 95V65Z\" fill=\"#AA9568\"/>\n" +
"<path d=\"M148 65C148 59.4772 152.477 55 158 55H178C183.523 55 188 59.4772 188 65V95C188 100.523 183.523 105 178 105H158C152.477 105 148 100.523 148 95V65Z\" fill=\"#AA9568\"/>\n" +
"<rect x=\"72\" y=\"63\" width=\"77\" height=\"35\" fill=\"#AA9568\"/>\n" +
"<rect x=\"42\" y=\"55\" width=\"20\" height=\"50\" fill=\"#ff1111\"/>\n" +
"<rect x=\"73\" y=\"63\" width=\"20\" height=\"35\" fill=\"#ff2222\"/>\n" +
"<rect x=\"98\" y=\"63\" width=\"20\" height=\"35\" fill=\"#ff3333\"/>\n" +
"<rect x=\"123\" y=\"63\" width=\"20\" height=\"35\" fill=\"#ff4444\"/>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"144\" y=\"35.7852\">Tol</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"110\" y=\"35.7852\">Mult</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"64\" y=\"35.7852\">Band2</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"21\" y=\"35.7852\">Band1</tspan></text>\n" +
"<line x1=\"123.5\" y1=\"45\" x2=\"123.5\" y2=\"38\" stroke=\"white\"/>\n" +
"<line x1=\"39.5\" y1=\"45\" x2=\"39.5\" y2=\"38\" stroke=\"white\"/>\n" +
"<line x1=\"52.5\" y1=\"55\" x2=\"52.5\" y2=\"45\" stroke=\"white\"/>\n" +
"<line x1=\"108.5\" y1=\"63\" x2=\"108.5\" y2=\"46\" stroke=\"white\"/>\n" +
"<line x1=\"153.5\" y1=\"45\" x2=\"153.5\" y2=\"38\" stroke=\"white\"/>\n" +
"<line x1=\"133.5\" y1=\"63\" x2=\"133.5\" y2=\"45\" stroke=\"white\"/>\n" +
"<line x1=\"82.5\" y1=\"63\" x2=\"82.5\" y2=\"38\" stroke=\"white\"/>\n" +
"<line x1=\"39\" y1=\"45.5\" x2=\"52\" y2=\"45.5\" stroke=\"white\"/>\n" +
"<line x1=\"134\" y1=\"45.5\" x2=\"154\" y2=\"45.5\" stroke=\"white\"/>\n" +
"<line x1=\"108\" y1=\"45.5\" x2=\"124\" y2=\"45.5\" stroke=\"white\"/>\n" +
"</svg>\n";

        // The five-band layout makes the first and last rectangles full height, at x 43 and x 158
        // on the end caps, with Band2, Band3 and Mult on the body between them.
        svgFiveBandBlack =
"<svg width=\"220\" height=\"96\" viewBox=\"0 0 220 128\" fill=\"none\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
"<line x1=\"37\" y1=\"81\" x2=\"5\" y2=\"81\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<line x1=\"214\" y1=\"81\" x2=\"182\" y2=\"81\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<path d=\"M33 65C33 59.4772 37.4772 55 43 55H63C68.5228 55 73 59.4772 73 65V95C73 100.523 68.5228 105 63 105H43C37.4772 105 33 100.523 33 95V65Z\" fill=\"#AA9568\"/>\n" +
"<path d=\"M148 65C148 59.4772 152.477 55 158 55H178C183.523 55 188 59.4772 188 65V95C188 100.523 183.523 105 178 105H158C152.477 105 148 100.523 148 95V65Z\" fill=\"#AA9568\"/>\n" +
"<rect x=\"72\" y=\"63\" width=\"77\" height=\"35\" fill=\"#AA9568\"/>\n" +
"<rect x=\"43\" y=\"55\" width=\"20\" height=\"50\" fill=\"#ff1111\"/>\n" +
"<rect x=\"73\" y=\"63\" width=\"20\" height=\"35\" fill=\"#ff2222\"/>\n" +
"<rect x=\"98\" y=\"63\" width=\"20\" height=\"35\" fill=\"#ff3333\"/>\n" +
"<rect x=\"123\" y=\"63\" width=\"20\" height=\"35\" fill=\"#ff4444\"/>\n" +
"<rect x=\"158\" y=\"55\" width=\"20\" height=\"50\" fill=\"#ff5555\"/>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"183\" y=\"35.7852\">Tol</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"149\" y=\"35.7852\">Mult</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"104\" y=\"35.7852\">Band3</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"59\" y=\"35.7852\">Band2</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"16\" y=\"35.7852\">Band1</tspan></text>\n" +
"<line x1=\"35.5\" y1=\"45.0828\" x2=\"35.5\" y2=\"39\" stroke=\"black\"/>\n" +
"<line x1=\"123.5\" y1=\"45.0828\" x2=\"123.5\" y2=\"39\" stroke=\"black\"/>\n" +
"<line x1=\"52.5\" y1=\"55\" x2=\"52.5\" y2=\"45\" stroke=\"black\"/>\n" +
"<line x1=\"108.5\" y1=\"63\" x2=\"108.5\" y2=\"46\" stroke=\"black\"/>\n" +
"<line x1=\"192.5\" y1=\"46\" x2=\"192.5\" y2=\"39\" stroke=\"black\"/>\n" +
"<line x1=\"169.5\" y1=\"55\" x2=\"169.5\" y2=\"45\" stroke=\"black\"/>\n" +
"<line x1=\"162.5\" y1=\"45\" x2=\"162.5\" y2=\"38\" stroke=\"black\"/>\n" +
"<line x1=\"133.5\" y1=\"63\" x2=\"133.5\" y2=\"45\" stroke=\"black\"/>\n" +
"<line x1=\"82.5\" y1=\"63\" x2=\"82.5\" y2=\"46\" stroke=\"black\"/>\n" +
"<line x1=\"78.5\" y1=\"45\" x2=\"78.5\" y2=\"39\" stroke=\"black\"/>\n" +
"<line x1=\"35\" y1=\"45.5\" x2=\"52\" y2=\"45.5\" stroke=\"black\"/>\n" +
"<line x1=\"169\" y1=\"45.5\" x2=\"193\" y2=\"45.5\" stroke=\"black\"/>\n" +
"<line x1=\"134\" y1=\"45.5\" x2=\"163\" y2=\"45.5\" stroke=\"black\"/>\n" +
"<line x1=\"78\" y1=\"45.5\" x2=\"83\" y2=\"45.5\" stroke=\"black\"/>\n" +
"<line x1=\"108\" y1=\"45.5\" x2=\"124\" y2=\"45.5\" stroke=\"black\"/>\n" +
"</svg>\n";

        svgFiveBandWhite =
"<svg width=\"220\" height=\"96\" viewBox=\"0 0 220 128\" fill=\"none\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
"<line x1=\"37\" y1=\"81\" x2=\"5\" y2=\"81\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<line x1=\"214\" y1=\"81\" x2=\"182\" y2=\"81\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<path d=\"M33 65C33 59.4772 37.4772 55 43 55H63C68.5228 55 73 59.4772 73 65V95C73 100.523 68.5228 105 63 105H43C37.4772 105 33 100.523 33 95V65Z\" fill=\"#AA9568\"/>\n" +
"<path d=\"M148 65C148 59.4772 152.477 55 158 55H178C183.523 55 188 59.4772 188 65V95C188 100.523 183.523 105 178 105H158C152.477 105 148 100.523 148 95V65Z\" fill=\"#AA9568\"/>\n" +
"<rect x=\"72\" y=\"63\" width=\"77\" height=\"35\" fill=\"#AA9568\"/>\n" +
"<rect x=\"43\" y=\"55\" width=\"20\" height=\"50\" fill=\"#ff1111\"/>\n" +
"<rect x=\"73\" y=\"63\" width=\"20\" height=\"35\" fill=\"#ff2222\"/>\n" +
"<rect x=\"98\" y=\"63\" width=\"20\" height=\"35\" fill=\"#ff3333\"/>\n" +
"<rect x=\"123\" y=\"63\" width=\"20\" height=\"35\" fill=\"#ff4444\"/>\n" +
"<rect x=\"158\" y=\"55\" width=\"20\" height=\"50\" fill=\"#ff5555\"/>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"183\" y=\"35.7852\">Tol</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"149\" y=\"35.7852\">Mult</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"104\" y=\"35.7852\">Band3</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"59\" y=\"35.7852\">Band2</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"16\" y=\"35.7852\">Band1</tspan></text>\n" +
"<line x1=\"35.5\" y1=\"45.0828\" x2=\"35.5\" y2=\"39\" stroke=\"white\"/>\n" +
"<line x1=\"123.5\" y1=\"45.0828\" x2=\"123.5\" y2=\"39\" stroke=\"white\"/>\n" +
"<line x1=\"52.5\" y1=\"55\" x2=\"52.5\" y2=\"45\" stroke=\"white\"/>\n" +
"<line x1=\"108.5\" y1=\"63\" x2=\"108.5\" y2=\"46\" stroke=\"white\"/>\n" +
"<line x1=\"192.5\" y1=\"46\" x2=\"192.5\" y2=\"39\" stroke=\"white\"/>\n" +
"<line x1=\"169.5\" y1=\"55\" x2=\"169.5\" y2=\"45\" stroke=\"white\"/>\n" +
"<line x1=\"162.5\" y1=\"45\" x2=\"162.5\" y2=\"38\" stroke=\"white\"/>\n" +
"<line x1=\"133.5\" y1=\"63\" x2=\"133.5\" y2=\"45\" stroke=\"white\"/>\n" +
"<line x1=\"82.5\" y1=\"63\" x2=\"82.5\" y2=\"46\" stroke=\"white\"/>\n" +
"<line x1=\"78.5\" y1=\"45\" x2=\"78.5\" y2=\"39\" stroke=\"white\"/>\n" +
"<line x1=\"35\" y1=\"45.5\" x2=\"52\" y2=\"45.5\" stroke=\"white\"/>\n" +
"<line x1=\"169\" y1=\"45.5\" x2=\"193\" y2=\"45.5\" stroke=\"white\"/>\n" +
"<line x1=\"134\" y1=\"45.5\" x2=\"163\" y2=\"45.5\" stroke=\"white\"/>\n" +
"<line x1=\"78\" y1=\"45.5\" x2=\"83\" y2=\"45.5\" stroke=\"white\"/>\n" +
"<line x1=\"108\" y1=\"45.5\" x2=\"124\" y2=\"45.5\" stroke=\"white\"/>\n" +
"</svg>\n";

        // The six-band layout narrows the four inner rectangles to width 15 so that Band2, Band3,
        // Mult and Tol fit on the body, and places the TCR band, marked #ff6666, on the right cap.
        svgSixBandBlack =
"<svg width=\"220\" height=\"96\" viewBox=\"0 0 220 128\" fill=\"none\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
"<line x1=\"37\" y1=\"81\" x2=\"5\" y2=\"81\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<line x1=\"214\" y1=\"81\" x2=\"182\" y2=\"81\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<path d=\"M33 65C33 59.4772 37.4772 55 43 55H63C68.5228 55 73 59.4772 73 65V95C73 100.523 68.5228 105 63 105H43C37.4772 105 33 100.523 33 95V65Z\" fill=\"#AA9568\"/>\n" +
"<path d=\"M148 65C148 59.4772 152.477 55 158 55H178C183.523 55 188 59.4772 188 65V95C188 100.523 183.523 105 178 105H158C152.477 105 148 100.523 148 95V65Z\" fill=\"#AA9568\"/>\n" +
"<rect x=\"72\" y=\"63\" width=\"77\" height=\"35\" fill=\"#AA9568\"/>\n" +
"<rect x=\"43\" y=\"55\" width=\"20\" height=\"50\" fill=\"#ff1111\"/>\n" +
"<rect x=\"73\" y=\"63\" width=\"15\" height=\"35\" fill=\"#ff2222\"/>\n" +
"<rect x=\"93\" y=\"63\" width=\"15\" height=\"35\" fill=\"#ff3333\"/>\n" +
"<rect x=\"113\" y=\"63\" width=\"15\" height=\"35\" fill=\"#ff4444\"/>\n" +
"<rect x=\"133\" y=\"63\" width=\"15\" height=\"35\" fill=\"#ff5555\"/>\n" +
"<rect x=\"158\" y=\"55\" width=\"20\" height=\"50\" fill=\"#ff6666\"/>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"192\" y=\"34.7852\">TCR</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"169\" y=\"34.7852\">Tol</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"135\" y=\"34.7852\">Mult</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"90\" y=\"34.7852\">Band3</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"45\" y=\"34.7852\">Band2</tspan></text>\n" +
"<text fill=\"black\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"2\" y=\"34.7852\">Band1</tspan></text>\n" +
"<line x1=\"21.5\" y1=\"46.0828\" x2=\"21.5\" y2=\"40\" stroke=\"black\"/>\n" +
"<line x1=\"110.5\" y1=\"45.0828\" x2=\"110.5\" y2=\"39\" stroke=\"black\"/>\n" +
"<line x1=\"52.5\" y1=\"55\" x2=\"52.5\" y2=\"45\" stroke=\"black\"/>\n" +
"<line x1=\"168.5\" y1=\"55\" x2=\"168.5\" y2=\"52\" stroke=\"black\"/>\n" +
"<line x1=\"100.5\" y1=\"63\" x2=\"100.5\" y2=\"46\" stroke=\"black\"/>\n" +
"<line x1=\"140.5\" y1=\"63\" x2=\"140.5\" y2=\"49\" stroke=\"black\"/>\n" +
"<line x1=\"204.5\" y1=\"51\" x2=\"204.5\" y2=\"39\" stroke=\"black\"/>\n" +
"<line x1=\"148.5\" y1=\"46\" x2=\"148.5\" y2=\"39\" stroke=\"black\"/>\n" +
"<line x1=\"181.5\" y1=\"49\" x2=\"181.5\" y2=\"39\" stroke=\"black\"/>\n" +
"<line x1=\"120.5\" y1=\"63\" x2=\"120.5\" y2=\"45\" stroke=\"black\"/>\n" +
"<line x1=\"80.5\" y1=\"63\" x2=\"80.5\" y2=\"46\" stroke=\"black\"/>\n" +
"<line x1=\"64.5\" y1=\"45\" x2=\"64.5\" y2=\"39\" stroke=\"black\"/>\n" +
"<line x1=\"22\" y1=\"45.5\" x2=\"52\" y2=\"45.5\" stroke=\"black\"/>\n" +
"<line x1=\"168\" y1=\"51.5\" x2=\"205\" y2=\"51.5\" stroke=\"black\"/>\n" +
"<line x1=\"120\" y1=\"45.5\" x2=\"149\" y2=\"45.5\" stroke=\"black\"/>\n" +
"<line x1=\"140\" y1=\"48.5\" x2=\"182\" y2=\"48.5\" stroke=\"black\"/>\n" +
"<line x1=\"64\" y1=\"45.5\" x2=\"81\" y2=\"45.5\" stroke=\"black\"/>\n" +
"<line x1=\"100\" y1=\"45.5\" x2=\"111\" y2=\"45.5\" stroke=\"black\"/>\n" +
"</svg>\n";

        svgSixBandWhite =
"<svg width=\"220\" height=\"96\" viewBox=\"0 0 220 128\" fill=\"none\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
"<line x1=\"37\" y1=\"81\" x2=\"5\" y2=\"81\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<line x1=\"214\" y1=\"81\" x2=\"182\" y2=\"81\" stroke=\"#CACACA\" stroke-width=\"8\" stroke-linecap=\"round\"/>\n" +
"<path d=\"M33 65C33 59.4772 37.4772 55 43 55H63C68.5228 55 73 59.4772 73 65V95C73 100.523 68.5228 105 63 105H43C37.4772 105 33 100.523 33 95V65Z\" fill=\"#AA9568\"/>\n" +
"<path d=\"M148 65C148 59.4772 152.477 55 158 55H178C183.523 55 188 59.4772 188 65V95C188 100.523 183.523 105 178 105H158C152.477 105 148 100.523 148 95V65Z\" fill=\"#AA9568\"/>\n" +
"<rect x=\"72\" y=\"63\" width=\"77\" height=\"35\" fill=\"#AA9568\"/>\n" +
"<rect x=\"43\" y=\"55\" width=\"20\" height=\"50\" fill=\"#ff1111\"/>\n" +
"<rect x=\"73\" y=\"63\" width=\"15\" height=\"35\" fill=\"#ff2222\"/>\n" +
"<rect x=\"93\" y=\"63\" width=\"15\" height=\"35\" fill=\"#ff3333\"/>\n" +
"<rect x=\"113\" y=\"63\" width=\"15\" height=\"35\" fill=\"#ff4444\"/>\n" +
"<rect x=\"133\" y=\"63\" width=\"15\" height=\"35\" fill=\"#ff5555\"/>\n" +
"<rect x=\"158\" y=\"55\" width=\"20\" height=\"50\" fill=\"#ff6666\"/>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"192\" y=\"34.7852\">TCR</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"169\" y=\"34.7852\">Tol</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"135\" y=\"34.7852\">Mult</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"90\" y=\"34.7852\">Band3</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"45\" y=\"34.7852\">Band2</tspan></text>\n" +
"<text fill=\"white\" xml:space=\"preserve\" style=\"white-space: pre\" font-family=\"monospace\" font-size=\"14\" letter-spacing=\"0em\"><tspan x=\"2\" y=\"34.7852\">Band1</tspan></text>\n" +
"<line x1=\"21.5\" y1=\"46.0828\" x2=\"21.5\" y2=\"40\" stroke=\"white\"/>\n" +
"<line x1=\"110.5\" y1=\"45.0828\" x2=\"110.5\" y2=\"39\" stroke=\"white\"/>\n" +
"<line x1=\"52.5\" y1=\"55\" x2=\"52.5\" y2=\"45\" stroke=\"white\"/>\n" +
"<line x1=\"168.5\" y1=\"55\" x2=\"168.5\" y2=\"52\" stroke=\"white\"/>\n" +
"<line x1=\"100.5\" y1=\"63\" x2=\"100.5\" y2=\"46\" stroke=\"white\"/>\n" +
"<line x1=\"140.5\" y1=\"63\" x2=\"140.5\" y2=\"49\" stroke=\"white\"/>\n" +
"<line x1=\"204.5\" y1=\"51\" x2=\"204.5\" y2=\"39\" stroke=\"white\"/>\n" +
"<line x1=\"148.5\" y1=\"46\" x2=\"148.5\" y2=\"39\" stroke=\"white\"/>\n" +
"<line x1=\"181.5\" y1=\"49\" x2=\"181.5\" y2=\"39\" stroke=\"white\"/>\n" +
"<line x1=\"120.5\" y1=\"63\" x2=\"120.5\" y2=\"45\" stroke=\"white\"/>\n" +
"<line x1=\"80.5\" y1=\"63\" x2=\"80.5\" y2=\"46\" stroke=\"white\"/>\n" +
"<line x1=\"64.5\" y1=\"45\" x2=\"64.5\" y2=\"39\" stroke=\"white\"/>\n" +
"<line x1=\"22\" y1=\"45.5\" x2=\"52\" y2=\"45.5\" stroke=\"white\"/>\n" +
"<line x1=\"168\" y1=\"51.5\" x2=\"205\" y2=\"51.5\" stroke=\"white\"/>\n" +
"<line x1=\"120\" y1=\"45.5\" x2=\"149\" y2=\"45.5\" stroke=\"white\"/>\n" +
"<line x1=\"140\" y1=\"48.5\" x2=\"182\" y2=\"48.5\" stroke=\"white\"/>\n" +
"<line x1=\"64\" y1=\"45.5\" x2=\"81\" y2=\"45.5\" stroke=\"white\"/>\n" +
"<line x1=\"100\" y1=\"45.5\" x2=\"111\" y2=\"45.5\" stroke=\"white\"/>\n" +
"</svg>\n";
//@formatter:on
    }

    /**
     * Builds the diagram for the current rangeIndex. It picks the black or white template through
     * selectSvg, then for band i passes that template's i-th marker colour and bandColor(i) to
     * e_2.u, one call per band, and parses the final string. Every bandColor index used here must
     * exist in the bands array, so bands must have been built by setupBands for the same
     * rangeIndex.
     */
    public final SVG buildDiagram() {
        String data;
        // Switches on rangeIndex itself rather than through RangeCodes.toIndex, so these case
        // numbers rely on the order of the ranges array set in the constructor.
        switch (rangeIndex) {
        case 0:
            // Three bands
            data = selectSvg(svgThreeBandBlack, svgThreeBandWhite);
            // Band 0 is the first digit. The three-band template contains only the markers #ff1111
            // to #ff3333, so exactly three calls are made.
            data = e_2.u(data, "#ff1111", bandColor(0));
            data = e_2.u(data, "#ff2222", bandColor(1));
            data = e_2.u(data, "#ff3333", bandColor(2));
            break;
        case 1:
            // Four bands
            data = selectSvg(svgFourBandBlack, svgFourBandWhite);
            // For four bands, band 2 is the multiplier and band 3 the tolerance, matching the Mult
            // and Tol captions above the #ff3333 and #ff4444 rectangles.
            data = e_2.u(data, "#ff1111", bandColor(0));
            data = e_2.u(data, "#ff2222", bandColor(1));
            data = e_2.u(data, "#ff3333", bandColor(2));
            data = e_2.u(data, "#ff4444", bandColor(3));
            break;
        case 2:
            // Five bands
            data = selectSvg(svgFiveBandBlack, svgFiveBandWhite);
            // For five bands, band 3 is the multiplier and band 4, marked #ff5555 on the right
            // cap, is the tolerance.
            data = e_2.u(data, "#ff1111", bandColor(0));
            data = e_2.u(data, "#ff2222", bandColor(1));
            data = e_2.u(data, "#ff3333", bandColor(2));
            data = e_2.u(data, "#ff4444", bandColor(3));
            data = e_2.u(data, "#ff5555", bandColor(4));
            break;
        case 3:
            // Six bands
            data = selectSvg(svgSixBandBlack, svgSixBandWhite);
            // For six bands, band 4 at #ff5555 is the tolerance on the body and band 5 at #ff6666
            // is the TCR band on the right cap.
            data = e_2.u(data, "#ff1111", bandColor(0));
            data = e_2.u(data, "#ff2222", bandColor(1));
            data = e_2.u(data, "#ff3333", bandColor(2));
            data = e_2.u(data, "#ff4444", bandColor(3));
            data = e_2.u(data, "#ff5555", bandColor(4));
            data = e_2.u(data, "#ff6666", bandColor(5));
            break;
        default:
            // Any rangeIndex outside 0 to 3 leaves the string empty, and that empty text is what
            // gets parsed.
            data = "";
        }

        // getBytes uses the platform default charset; the template text is plain ASCII, so its
        // bytes come out the same under any ASCII-compatible charset.
        ByteArrayInputStream s = new ByteArrayInputStream(data.getBytes());
        SVG document;
        try {
            document = SVG.getFromInputStream(s);
        } catch (final SVGParseException e) {
            // SVGParseException is checked, so it is wrapped in an unchecked IllegalStateException
            // that keeps the cause and lets buildDiagram declare no exceptions.
            throw new IllegalStateException(e);
        }
        return document;
    }

    /**
     * Replaces the inherited bands array with one BandSpec per band for the current choice. Each
     * BandSpec gets a caption resource, a second integer, and the label array used for that band's
     * values. The band order here is the order computeResult and buildDiagram index by, so moving
     * a band means changing both methods.
     */
    public final void setupBands() {
        // Setup bands
        switch (RangeCodes.toIndex(ranges[rangeIndex].kind)) {
        // Three bands: two digits and a multiplier. There is no tolerance band, so computeResult
        // supplies ±20% itself.
        case 0: // 3-bands
            bands = new BandSpec[] {
                new BandSpec(R.string.band1, 4, firstBandLabels),
                new BandSpec(R.string.band2, 7, digitLabels),
                new BandSpec(R.string.multiplier, 2, multiplierLabels)
            };
            break;
        // Four bands: the tolerance band uses toleranceLabels10, so only colour indexes 10 and 11
        // have captions.
        case 1: // 4-bands
            bands = new BandSpec[] {
                new BandSpec(R.string.band1, 4, firstBandLabels),
                new BandSpec(R.string.band2, 7, digitLabels),
                new BandSpec(R.string.multiplier, 2, multiplierLabels),
                new BandSpec(R.string.tolerance, 10, toleranceLabels10)
            };
            break;
        // Five bands: a third digit band comes before the multiplier, which moves the multiplier
        // to index 3 and the tolerance to index 4.
        case 2: // 5-bands
            bands = new BandSpec[] {
                new BandSpec(R.string.band1, 4, firstBandLabels),
                new BandSpec(R.string.band2, 7, digitLabels),
                new BandSpec(R.string.band3, 5, digitLabels),
                new BandSpec(R.string.multiplier, 2, multiplierLabels),
                new BandSpec(R.string.tolerance, 3, toleranceLabels)
            };
            break;
        // Reached for every toIndex result other than 0, 1 and 2, not only for the six-band
        // choice.
        default: // 6-bands
            bands = new BandSpec[] {
                new BandSpec(R.string.band1, 4, firstBandLabels),
                new BandSpec(R.string.band2, 7, digitLabels),
                new BandSpec(R.string.band3, 5, digitLabels),
                new BandSpec(R.string.multiplier, 2, multiplierLabels),
                new BandSpec(R.string.tolerance, 3, toleranceLabels),
                new BandSpec(R.string.tcr, 0, tcrLabels)
            };
            break;
        }
        // Set to 12, which equals the number of entries in each label array in this class.
        maxBands = 12;
    }

    /**
     * Works out the resistance as digits times multiplierValues[multiplier band value], with two
     * digit bands for three or four bands and three digit bands for five or six. The result is
     * scaled to Ω below 1e3, to kΩ below 1e6 and to MΩ otherwise, and followed by a space and the
     * tolerance text. For example, 4700 is under 1e6 but not under 1e3, so it shows as the
     * formatted 4.7 followed by kΩ. The tolerance text then chooses the E-series table that digits
     * is tested against, and the warning text is returned alongside the value.
     */
    public final ValueText computeResult() {
        // Compute a numeric value of resistance
        int digits;
        double value;
        // More than four bands means five or six, where the multiplier sits at index 3 rather than
        // 2.
        if (bands.length > 4) {
            // 5-6 bands
            digits = bands[0].value * 100 + bands[1].value * 10 + bands[2].value;
            // Band values 4, 7 and 0 give digits 4·100 + 7·10 + 0 = 470, which is multiplied by
            // the multiplierValues entry for bands[3].
            value = digits * multiplierValues[bands[3].value];
        } else {
            // 3-4 bands
            digits = bands[0].value * 10 + bands[1].value;
            // Band values 4 and 7 give digits 47; if multiplierValues[2] is 100, the value becomes
            // 4700.
            value = digits * multiplierValues[bands[2].value];
        }

        // Get tolerance
        String tolText;
        // Three bands carry no tolerance, so the fixed "±20% " is used; its trailing space lets it
        // match the E6 case below.
        if (bands.length == 3) {
            // No tolerance band
            tolText = "\u00B120% ";
        } else {
            if (bands.length == 4) {
                // With four bands the tolerance is the last band, index 3.
                tolText = bands[3].text();
            } else {
                // With five or six bands the tolerance sits at index 4; for six bands, index 5 is
                // the TCR band.
                tolText = bands[4].text();
            }
        }

        // Resistance value (text)
        String valueText = (value < 1e+3 ? (ValueFormat.FORMAT.format(value) + "\u03A9") :
                        (value < 1e+6 ? (ValueFormat.FORMAT.format(value / 1e+3) + "k\u03A9") :
                                (ValueFormat.FORMAT.format(value / 1e+6) + "M\u03A9")))
                + " " + tolText;

        // Use of TCR
        if (bands.length == 6) {
            // The TCR goes on a second line only for six bands, for example "50 ppm/K" when that
            // band's text is "50".
            valueText += "\n" + bands[5].text() + " ppm/K";
        }

        // Check value for ESeries
        String incorrectValue = resources.getString(R.string.incorrectValueTol);

        // Empty when a_2.i returns true for digits and the E-series table chosen by the tolerance.
        // Otherwise it is the incorrectValueTol resource formatted with the series name and the
        // tolerance text, in that order.
        String errorValue;
        // A String switch compares with equals, so matching is exact, trailing spaces included;
        // tolText must be non-null here, or the switch throws NullPointerException.
        switch (tolText) {
        case "+80%/-20%":
        case "\u00B120% ":
            // ±20%, including the fixed three-band tolerance, and +80%/-20% share the e6 table.
            errorValue = a_2.i(e6, digits)
                    ? ""
                    : String.format(incorrectValue, "E6", tolText);
            break;
        // ±5% is checked against e24.
        case "\u00B15% ":
            errorValue = a_2.i(e24, digits)
                    ? ""
                    : String.format(incorrectValue, "E24", tolText);
            break;
        // ±10% is checked against e12.
        case "\u00B110% ":
            errorValue = a_2.i(e12, digits)
                    ? ""
                    : String.format(incorrectValue, "E12", tolText);
            break;
        // ±2% is checked against e48.
        case "\u00B12% ":
            errorValue = a_2.i(e48, digits)
                    ? ""
                    : String.format(incorrectValue, "E48", tolText);
            break;
        // ±1% is checked against e96.
        case "\u00B11% ":
            errorValue = a_2.i(e96, digits)
                    ? ""
                    : String.format(incorrectValue, "E96", tolText);
            break;
        default:
            // Any other text, such as "±0.5%", "±0.25%", "±0.1%" or "±0.05%", none of which ends
            // in a space, is checked against e192.
            errorValue = a_2.i(e192, digits)
                    ? ""
                    : String.format(incorrectValue, "E192", tolText);
            break;
        }

        // Pairs the display text with the warning, which is the empty string when a_2.i returned
        // true.
        return new ValueText(valueText, errorValue);
    }
}
