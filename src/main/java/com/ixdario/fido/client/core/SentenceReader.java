/*
 * Splits a text into short sentences at construction and hands them out in order through
 * nextSentence, with stepBack moving back one. Splitting first cuts after sentence-ending marks;
 * pieces over 150 bytes are then cut after commas or semicolons and into 80-char chunks, and blank
 * or punctuation-only pieces are dropped. readChars uses the same position field as a character
 * offset into the raw text, so character reads and sentence reads move one shared counter.
 */
package com.ixdario.fido.client.core;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SentenceReader {

    public int position; // 当前读取的位置

    public String text;

    public List<String> sentences;

    public final boolean anyBlank(String... strings) {
        for (String str : strings) {
            if (str == null || str.trim().length() == 0) {
                return true; // 如果发现至少一个字符串为空，则立即返回true
            }
        }
        return false; // 如果所有字符串都不为空，则返回false
    }

    /**
     * Compiles the pattern on every call. Returns true only when the whole string is ASCII
     * punctuation, so "?!" is true while "a." and the full-width 。 are false.
     */
    public final boolean isPunctuation(String str) {
        String regex = "\\p{Punct}+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public SentenceReader(String text) {
        this.text = text;
        this.position = 0;
        this.sentences = splitSentences(); // 分割句子并存储
    }

    /**
     * substring needs position + numChars to be within the text length; the null result covers
     * only an empty text or a position already at the end.
     */
    public String readChars(int numChars) {
        if (text == null || text.length() == 0 || position >= text.length()) {
            return null;
        }
        String result = text.substring(position, position + numChars);
        position += numChars;
        return result;
    }

    /**
     * True only when position equals 1, that is, right after the first sentence was read.
     */
    public boolean isAtStart() {
        return position == 1;
    }

    public boolean isAtEnd() {
        return position == sentences.size();
    }

    /**
     * Returns null once every sentence has been read, and leaves position unchanged in that case.
     */
    public String nextSentence() {
        String sentence = null;
        new StringBuilder().append("nextLine --pos :").append(position);
        if (sentences.size() > position) {
            sentence =  sentences.get(position++);
        }
        return sentence;
    }

    /**
     * delimiterRegex is used as a set of characters: a character counts as a delimiter if it
     * occurs anywhere in that string, so its brackets count too. For example, "Hi! ok." gives
     * "Hi!" and then " ok.".
     */
    public final List<String> splitKeepingDelimiters(String input, String delimiterRegex) {
        List<String> result = new ArrayList<>();
        int lastIndex = 0;
        for (int i = 0; i < input.length(); i++) {
            String current = input.substring(i, i+1);
            if (delimiterRegex.contains(current)) {
                String s = input.substring(lastIndex, i+1);
                Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]|[A-Z]|[a-z]|[0-9]");
                Matcher matcher = pattern.matcher(s);
                boolean isValid = matcher.find();
                // A piece that ends at a delimiter but has no CJK character, ASCII letter or digit
                // is not cut. lastIndex stays put, so a leading "!!" joins the text that follows
                // it.
                if(isValid){
                    result.add(s);
                    lastIndex = i+1;
                }
            }
            // Text after the last delimiter is added as its own piece if it holds a letter or
            // digit. Otherwise it is appended to the previous piece, or dropped if there is none
            // yet. When the text ends with a delimiter, this step does not run.
            if( i+1 == input.length() && !delimiterRegex.contains(current)){
                String s = input.substring(lastIndex, i+1);
                Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]|[A-Z]|[a-z]|[0-9]");
                Matcher matcher = pattern.matcher(s);
                boolean isValid = matcher.find();
                if(!isValid ){
                    if(result.size() != 0){
                        String lastPiece = result.get(result.size()-1);
                        lastPiece = lastPiece + s;
                        result.set(result.size()-1,lastPiece);
                    }
                }
                else
                {
                    result.add(s); // Add the last part
                }
            }
        }
        return result;
    }

    public void stepBack() {
        new StringBuilder().append("nextLine --pos :").append(position);
        position = position-1;
        new StringBuilder().append("nextLine --pos-1== :").append(position);
    }


    /**
     * text must be non-null here, because splitKeepingDelimiters reads its length.
     */
    public final List<String> splitSentences() {
        List<String> sentences = new ArrayList<>();
        String[] sentencesArray;
        final int MAX_SENTENCE_LENGTH_BYTES = 150; // Maximum length of each sentence in bytes
        String delimiterRegex2 = "[，；,;]";
        final int MAX_CHARS_PER_SENTENCE = 80;
        String delimiterRegex = "[。！？!?]";

        // Split the text into sentences based on the delimiter regex
        sentencesArray = splitKeepingDelimiters(text, delimiterRegex).toArray(new String[0]);

        for (int i = 0; i < sentencesArray.length; i++) {
            String sentence = sentencesArray[i];
            // getBytes uses the platform charset; under UTF-8 each CJK character is 3 bytes, so 51
            // CJK characters (153 bytes) exceed the limit while 150 ASCII characters do not.
            if (sentence.getBytes().length > MAX_SENTENCE_LENGTH_BYTES) {
                String[] sentenceArray;
                sentenceArray = splitKeepingDelimiters(sentence, delimiterRegex2).toArray(new String[0]);
                for (int j = 0; j < sentenceArray.length; j++) {
                    sentence = sentenceArray[j];
                    // Chunk count is the length divided by 80, rounded up: a 170-char piece gives
                    // 3 segments covering 0-80, 80-160 and 160-170.
                    int numSplits = (int) Math.ceil(sentence.length() / (float) MAX_CHARS_PER_SENTENCE);
                    for (int k = 0; k < numSplits; k++) {
                        int startIndex = k * MAX_CHARS_PER_SENTENCE;
                        int endIndex = Math.min(sentence.length(), (k + 1) * MAX_CHARS_PER_SENTENCE);
                        String segment = sentence.substring(startIndex, endIndex);
                        if(!anyBlank(segment) && !isPunctuation(segment)) {
                            sentences.add(segment);
                        }
                    }
                }
            } else {
                if(sentence.length() != 0)
                {
                    if(!anyBlank(sentence) && !isPunctuation(sentence)) {
                        sentences.add(sentence);
                    }
                }
            }
        }

        return sentences;
    }
}
