/*
 * Pulls fields out of station text marked with bracket tags. Each extractor takes the first block
 * between a section's open and close tag, then collects every [itm]...[/itm] inside it as a
 * string, int or float. Matching is non-greedy and spans newlines, so a block ends at the first
 * close tag after its open tag, and nested blocks of the same tag end at the inner close tag.
 */
package com.valvizo.osce;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TagParser {
    static final String[] answerTags = new String[]{"[bgnA]", "[/bgnA]"};
    static final String[] commentTags = new String[]{"[bgnC]", "[/bgnC]"};
    static final String[] instructionTags = new String[]{"[bgnI]", "[/bgnI]"};
    static final String[] itemTags = new String[]{"[itm]", "[/itm]"};
    static final String[] noteTags = new String[]{"[bgnM]", "[/bgnM]"};
    static final String[] scoreTags = new String[]{"[bgnS]", "[/bgnS]"};

    public static final String firstMatch(String text, String[] TagSet) {
        // Pattern.quote makes the square brackets literal. For "[bgnC]a[/bgnC][bgnC]b[/bgnC]" the
        // result is "a"; with no match it is an empty string.
        Matcher matcher = Pattern.compile(Pattern.quote(TagSet[0]) + "(?s)(.*?)(?s)" + Pattern.quote(TagSet[1])).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    public static final String[] extractNotes(String input) {
        ArrayList findItems = findItems(firstMatch(input, noteTags));
        return (String[]) findItems.toArray(new String[findItems.size()]);
    }

    public static final boolean matches(String text, String[] TagSet) {
        // True if at least one complete open and close pair exists.
        return Pattern.compile(Pattern.quote(TagSet[0]) + "(?s)(.*?)(?s)" + Pattern.quote(TagSet[1])).matcher(text).find();
    }

    public static final int[] extractIntegers(String input) {
        ArrayList findItems = findItems(firstMatch(input, instructionTags));
        // An item that fails to parse leaves 0 in its slot, so the array length always equals the
        // item count; extractIntegerList drops such items instead.
        int[] iArr = new int[findItems.size()];
        for (int i = 0; i < findItems.size(); i++) {
            try {
                iArr[i] = Integer.parseInt((String) findItems.get(i));
            } catch (NumberFormatException e) {
            }
        }
        return iArr;
    }

    public static final ArrayList extractIntegerList(String input) {
        ArrayList findItems = findItems(firstMatch(input, instructionTags));
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < findItems.size(); i++) {
            try {
                arrayList.add(Integer.parseInt((String) findItems.get(i)));
            } catch (NumberFormatException e) {
            }
        }
        return arrayList;
    }

    private static final ArrayList findAll(String text, String[] TagSet) {
        Matcher matcher = Pattern.compile(Pattern.quote(TagSet[0]) + "(?s)(.*?)(?s)" + Pattern.quote(TagSet[1])).matcher(text);
        ArrayList arrayList = new ArrayList();
        while (matcher.find()) {
            arrayList.add(matcher.group(1));
        }
        return arrayList;
    }

    public static final String[] extractAnswers(String input) {
        ArrayList findItems = findItems(firstMatch(input, answerTags));
        return (String[]) findItems.toArray(new String[findItems.size()]);
    }

    public static final ArrayList extractFloats(String text) {
        ArrayList findItems = findItems(firstMatch(text, scoreTags));
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < findItems.size(); i++) {
            try {
                // Unparsable score items are skipped, so list positions can shift relative to item
                // order.
                arrayList.add(Float.parseFloat((String) findItems.get(i)));
            } catch (NumberFormatException e) {
            }
        }
        return arrayList;
    }

    public static final String extractComment(String input) {
        return firstMatch(input, commentTags);
    }

    /**
     * Items are read only from the text passed in, so when the enclosing block is missing the
     * result is empty.
     */
    private static final ArrayList findItems(String text) {
        return findAll(text, itemTags);
    }
}
