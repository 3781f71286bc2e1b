/*
 * Draws text and numbers on a Graphics by cutting single glyph cells out of sprite-sheet images
 * that the constructor loads. drawString uses the per-font width table to wrap text within a given
 * width. It then draws each glyph by narrowing the clip to one cell and offsetting the whole sheet
 * so the wanted cell lands under it. drawNumber, drawNumber1 and drawNumber2 do the same for
 * horizontal digit strips, each with its own character string, width table and cell size. Every
 * drawing method saves the caller's clip first and restores it after each glyph.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DrawString {

    /**
     * Font sheets indexed by drawString's fontType; each sheet holds glyph cells in columns of 16.
     */
    public Image[] imgFont;
    /**
     * Digit strips for drawNumber, indexed by type 0 to 2 to match the rows of numW and the pairs
     * in numberSize.
     */
    public Image[] imgNumber;
    /**
     * Single strips for drawNumber1 and drawNumber2, so only type 0 is valid for those methods.
     */
    public Image[] imgNumber1;
    public Image[] imgNumber2;
    //----------------------------------------------
    // Number 0
    //----------------------------------------------
    private String num0 = "0123456789-";

    /**
     * Advance width for each character of num0, one row per number type; a drawn digit moves the
     * pen by its entry plus 1 pixel.
     */
    private byte numW[][] = {
        {12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12},
    {15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15},
    {14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14},
    };

    // cell width, height per number type
    public final byte[] numberSize = {
        12, 14,

        15, 21,

        14, 18
    };


    //---------------------------------------------
    // Number 1 (+)
    //---------------------------------------------
    private String num1 = "+123456789";

    /**
     * Advance widths for num1's characters; the single row means type must be 0.
     */
    private byte numW1[][] = {
        {11, 11, 11, 11, 11, 11, 11, 11, 11, 11},};

    public final byte[] numberSize1 = {
        11, 18
    };
    //---------------------------------------------
    // Number 2 (-)
    //---------------------------------------------
    private String num2 = "-123456789";

    private byte numW2[][] = {
        {11, 11, 11, 11, 11, 11, 11, 11, 11, 11},};

    public final byte[] numberSize2 = {
        11, 18
    };

    /**
     * The array positions fix which image each fontType or type selects, so they must stay aligned
     * with fontWidth, size and the number tables.
     */
    public DrawString() {
        try {
            imgFont = new Image[3];
            imgFont[0] = Image.createImage("/res/drawstring/font0.png");
            imgFont[1] = Image.createImage("/res/drawstring/font1.png");
            imgFont[2] = Image.createImage("/res/drawstring/font2.png");

            imgNumber = new Image[3];
            imgNumber[0] = Image.createImage("/res/drawstring/number0.png");
            imgNumber[1] = Image.createImage("/res/drawstring/number1.png");
            imgNumber[2] = Image.createImage("/res/drawstring/number4.png");

            imgNumber1 = new Image[1];
            imgNumber1[0] = Image.createImage("/res/drawstring/number2.png");

            imgNumber2 = new Image[1];
            imgNumber2[0] = Image.createImage("/res/drawstring/number3.png");


        } catch (Exception e) {
        }
    }
    // Glyph widths per font
    public final static byte[][] fontWidth =
        {
            {23, 18, 18, 20, 17, 16, 21, 20, 10, 16, 19, 16, 24, 20, 24, 17, 24, 19, 18, 18, 19, 20, 26, 21, 21, 20, 0, 0, 0, 0, 0, 0},
            {23, 18, 18, 20, 17, 16, 21, 20, 10, 16, 19, 16, 24, 20, 24, 17, 24, 19, 18, 18, 19, 20, 26, 21, 21, 20, 0, 0, 0, 0, 0, 0},
            {14, 10, 11, 12, 9, 8, 13, 12, 4, 7, 11, 9, 16, 12, 14, 10, 15, 12, 10, 10, 12, 12, 18, 14, 14, 12, 0, 0, 0, 0, 0, 0},
        };
    // glyph cell width, height per font
    public final byte[] size = {
        26, 24,
        26, 24,
        18, 16
    };

    /**
     * Draws str word-wrapped to width pixels, with ypos as the top of the first line. align 0
     * treats xpos as the left edge, 1 centres each line in xpos..xpos+width, and any other value
     * treats xpos as the right edge. A line ends at '\n', at the end of the text, or at the last
     * space or glyph-less character that fits; drawing stops once a line starts below the clip.
     */
    public void drawString(String str, Graphics g, int xpos, int ypos, int fontType, int width, int align) {
        char[] cr = str.toCharArray();
        int index = 0;

        // limit is the first character of the current line and lastWordIndex its exclusive end;
        // line is the width of the words already committed and word the width of the word being
        // measured.
        int lastWordIndex = 0;
        int limit = 0;
        int word = 0;
        int line = 0;
        int x = 0;

        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        // Glyph index is the character code minus 65, so only 'A' through '`' have fontWidth
        // entries (32 per font). Other characters are measured and drawn as 3-pixel gaps.
        int imageOffset = 65;

        // Set when one word is wider than width and must be split mid-word.
        boolean longline = false;

        // Each pass lays out one line: the scan measures words forward from i, the drawing loop
        // renders limit up to lastWordIndex, and i then jumps past the character that ended the
        // line.
        for (int i = 0; i < cr.length; i++) {
            line = 0;
            word = 0;
            index = i;
            limit = i;
            //get one line string
            while (line + word <= width) {
                // The scan stops when the pending word would push the total past width;
                // lastWordIndex still points at the last break that fit, so the overflowing word
                // moves to the next line.
                if (index == cr.length || cr[index] == '\n') {
                    line += word;
                    lastWordIndex = index;
                    break;
                } else if (cr[index] == ' ' || cr[index] == 160) {
                    // A space or non-breaking space (160) commits the word and seeds the next word
                    // with 5 pixels, so the space is counted only if another word follows it on
                    // the line.
                    line += word;
                    lastWordIndex = index;
                    word = 5;
                } else if (cr[index] >= imageOffset && cr[index] - imageOffset < fontWidth[fontType].length) {
                    // Each glyph adds its width plus 1 pixel of spacing. Example: "AB" in font 0
                    // measures 23+1+18+1 = 43. Entries 26 to 31 are 0, so those characters advance
                    // 1 pixel.
                    word += fontWidth[fontType][cr[index] - imageOffset] + 1;
                    // If a word is wider than the whole line while the line is still empty, it is
                    // cut at the glyph that overflows, and that glyph starts the next line.
                    if(line==0 && word > width) {
                        line += word;
                        lastWordIndex=index;
                        longline = true;
                        break;
                    }
                } else {
                    // Characters with no glyph act as break points and start the next word at 3
                    // pixels.
                    line += word;
                    lastWordIndex = index;
                    word = 3;
                }
                index++;
            }

            //draw one line string
            x = 0;
            if (align == 0) {// align left
                x = xpos;
            } else if (align == 1) {// align center
                x = xpos + ((width - line) >> 1);
            } else {// align right
                x = xpos - line;
            }
            // Lines lying wholly above the clip are measured but not drawn; this test uses
            // size[1], font 0's cell height, for every font.
            if (ypos >= clipY - size[1]) {
                for (int j = limit;
                        j < lastWordIndex;
                        j++) {
                    index = cr[j] - imageOffset;
                    // When drawn, a space, character 160 or any control character advances 5
                    // pixels.
                    if (cr[j] <= ' ' || cr[j] == 160) {
                        x += 5;
                    } else if (cr[j] >= imageOffset && cr[j] - imageOffset < fontWidth[fontType].length) {
                        // clipRect intersects with the current clip, so only this glyph's cell
                        // shows through for the drawImage that follows.
                        g.clipRect(x, ypos, fontWidth[fontType][ index] + 1, size[fontType * 2 + 1]);
                        // Sheets hold 16 glyphs per column: index>>4 picks the column and index&15
                        // the row. Example: 'R' is index 17, so font 0's sheet is shifted 26 left
                        // and 24 up.
                        g.drawImage(imgFont[fontType],
                                x - (index >> 4) * size[fontType * 2],
                                ypos - (index & 0x000f) * size[fontType * 2 + 1],
                                Graphics.TOP | Graphics.LEFT);
                        x += fontWidth[fontType][index] + 1;
                    } else
                    {
                        // curly quotes are drawn as an apostrophe where the font has one (these
                        // sheets start at 'A'), other characters leave a gap
                        if ((cr[j] == 0x2019 || cr[j] == 0x2018 || cr[j] == 0x201b) && 0x27 >= imageOffset)
                            cr[j] = 0x27;
                        else {
                            // Other characters with no glyph leave a 3-pixel gap, as measured. The
                            // clip was not narrowed, so the reset is skipped.
                            x += 3;
                            continue;
                        }
                        index = cr[j] - imageOffset;
                        g.clipRect(x, ypos, fontWidth[fontType][index] + 1, size[fontType * 2 + 1]);
                        g.drawImage(imgFont[fontType], x - (index >> 4) * size[fontType * 2],
                                ypos - (index & 0x000f) * size[fontType * 2 + 1],
                                Graphics.TOP | Graphics.LEFT);
                        x += fontWidth[fontType][index] + 1;
                    }
                    // The saved clip has to be restored for each glyph because clipRect can only
                    // narrow it.
                    g.setClip(clipX, clipY, clipW, clipH);
                }
            }
            g.setClip(clipX, clipY, clipW, clipH);


            // press next line
            ypos += size[fontType * 2 + 1] + 2;
            // Jumping to lastWordIndex lets the loop's i++ skip the space or newline that ended
            // the line. A split word steps back one so that the overflowing glyph is drawn next.
            // The line above advances y by the cell height plus 2, for example 18 for font 2.
            i = lastWordIndex - (longline?1:0);
            longline = false;

            // Stops once the next line would start below the bottom of the clip.
            if (ypos > clipY + clipH) {
                break;
            }
        }

    }

    /**
     * Draws number1 from a horizontal strip whose cells follow num1's order. Characters not in
     * num1 are skipped with no advance, and '0' is one of them. align 0 draws rightward from x; 2
     * draws from the last character leftward, with x as the left edge of the rightmost glyph; 1
     * centres on x; other values draw nothing.
     */
    public void drawNumber1(String number1, Graphics g, int x, int y, int type, int align) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        int index = 0;

        if (align == 0) {
            for (byte i = 0; i < number1.length(); i++) {
                index = num1.indexOf(number1.charAt(i));

                if (index > -1) {
                    // The strip is laid out horizontally, so a cell sits index*11 pixels from its
                    // left edge.
                    g.clipRect(x, y, numberSize1[type * 2], numberSize1[type * 2 + 1]);
                    // Example: '3' is index 3, so the strip is drawn 33 pixels left of x.
                    g.drawImage(imgNumber1[type], x - index * numberSize1[type * 2], y, Graphics.TOP | Graphics.LEFT);
                    x += numW1[type][index] + 1;
                }
                g.setClip(clipX, clipY, clipW, clipH);
            }
        } else if (align == 2) {
            // Walking backwards lets x move left after each glyph, so the string ends at the
            // starting x.
            for (int i = number1.length() - 1; i >= 0; i--) {
                index = num1.indexOf(number1.charAt(i));

                if (index > -1) {
                    g.clipRect(x, y, numberSize1[type * 2], numberSize1[type * 2 + 1]);
                    g.drawImage(imgNumber1[type], x - index * numberSize1[type * 2], y, Graphics.TOP | Graphics.LEFT);
                    if (align == 2) {
                        x -= numW1[type][index] + 1;
                    }
                }
                g.setClip(clipX, clipY, clipW, clipH);
            }
        } else if (align == 1) {
            // align is reused to sum the advances, and x then moves left by half the total.
            // Example: "+5" sums 12+12 = 24, so x shifts left by 12.
            align = 0;
            for (byte i = 0; i < number1.length(); i++) {
                index = num1.indexOf(number1.charAt(i));

                if (index > -1) {
                    align += numW1[type][index] + 1;
                }

            }

            x -= align >> 1;

            for (byte i = 0; i < number1.length(); i++) {
                index = num1.indexOf(number1.charAt(i));

                if (index > -1) {
                    g.clipRect(x, y, numberSize1[type * 2], numberSize1[type * 2 + 1]);
                    g.drawImage(imgNumber1[type], x - index * numberSize1[type * 2], y, Graphics.TOP | Graphics.LEFT);
                    x += numW1[type][index] + 1;
                }
                g.setClip(clipX, clipY, clipW, clipH);
            }
        }
        g.setClip(clipX, clipY, clipW, clipH);
    }
    //---------------------------------------------------
    // Draw number 2 Diem truser
    //---------------------------------------------------

    public void drawNumber2(String number1, Graphics g, int x, int y, int type, int align) {
        // Same layout as drawNumber1 but with num2's order and the strip in imgNumber2. '-' sits
        // in cell 0, and '0' is not in num2, so a '0' is skipped.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        int index = 0;

        if (align == 0) {
            for (byte i = 0; i < number1.length(); i++) {
                index = num2.indexOf(number1.charAt(i));

                if (index > -1) {
                    g.clipRect(x, y, numberSize2[type * 2], numberSize2[type * 2 + 1]);
                    g.drawImage(imgNumber2[type], x - index * numberSize2[type * 2], y, Graphics.TOP | Graphics.LEFT);
                    x += numW2[type][index] + 1;
                }
                g.setClip(clipX, clipY, clipW, clipH);
            }
        } else if (align == 2) {
            for (int i = number1.length() - 1; i >= 0; i--) {
                index = num2.indexOf(number1.charAt(i));

                if (index > -1) {
                    g.clipRect(x, y, numberSize2[type * 2], numberSize2[type * 2 + 1]);
                    g.drawImage(imgNumber2[type], x - index * numberSize2[type * 2], y, Graphics.TOP | Graphics.LEFT);
                    if (align == 2) {
                        x -= numW2[type][index] + 1;
                    }
                }
                g.setClip(clipX, clipY, clipW, clipH);
            }
        } else if (align == 1) {
            align = 0;
            for (byte i = 0; i < number1.length(); i++) {
                index = num2.indexOf(number1.charAt(i));

                if (index > -1) {
                    align += numW2[type][index] + 1;
                }

            }

            x -= align >> 1;

            for (byte i = 0; i < number1.length(); i++) {
                index = num2.indexOf(number1.charAt(i));

                if (index > -1) {
                    g.clipRect(x, y, numberSize2[type * 2], numberSize2[type * 2 + 1]);
                    g.drawImage(imgNumber2[type], x - index * numberSize2[type * 2], y, Graphics.TOP | Graphics.LEFT);
                    x += numW2[type][index] + 1;
                }
                g.setClip(clipX, clipY, clipW, clipH);
            }
        }


        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * Same three alignments over num0, which holds all ten digits plus '-' in cell 10; each type
     * has its own strip, cell size and advance row.
     */
    public void drawNumber(String number1, Graphics g, int x, int y, int type, int align) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        int index = 0;

        if (align == 0) {
            for (byte i = 0; i < number1.length(); i++) {
                index = num0.indexOf(number1.charAt(i));

                if (index > -1) {
                    g.clipRect(x, y, numberSize[type * 2], numberSize[type * 2 + 1]);
                    // Example: type 1 and '7' put the strip 7*15 = 105 pixels left of x inside a
                    // 15x21 cell, then advance x by 16.
                    g.drawImage(imgNumber[type], x - index * numberSize[type * 2], y, Graphics.TOP | Graphics.LEFT);
                    x += numW[type][index] + 1;
                }
                g.setClip(clipX, clipY, clipW, clipH);
            }
        } else if (align == 2) {
            for (int i = number1.length() - 1; i >= 0; i--) {
                index = num0.indexOf(number1.charAt(i));

                if (index > -1) {
                    g.clipRect(x, y, numberSize[type * 2], numberSize[type * 2 + 1]);
                    g.drawImage(imgNumber[type], x - index * numberSize[type * 2], y, Graphics.TOP | Graphics.LEFT);
                    if (align == 2) {
                        x -= numW[type][index] + 1;
                    }
                }
                g.setClip(clipX, clipY, clipW, clipH);
            }
        } else if (align == 1) {
            align = 0;
            for (byte i = 0; i < number1.length(); i++) {
                index = num0.indexOf(number1.charAt(i));

                if (index > -1) {
                    align += numW[type][index] + 1;
                }

            }

            // Example: "12" in type 0 sums 13+13 = 26, so drawing begins 13 pixels left of x.
            x -= align >> 1;

            for (byte i = 0; i < number1.length(); i++) {
                index = num0.indexOf(number1.charAt(i));

                if (index > -1) {
                    g.clipRect(x, y, numberSize[type * 2], numberSize[type * 2 + 1]);
                    g.drawImage(imgNumber[type], x - index * numberSize[type * 2], y, Graphics.TOP | Graphics.LEFT);
                    x += numW[type][index] + 1;
                }
                g.setClip(clipX, clipY, clipW, clipH);
            }
        }

        // Restores the caller's clip even when align matched no branch.
        g.setClip(clipX, clipY, clipW, clipH);
    }
}
