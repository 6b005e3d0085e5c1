// Stand-in for the outside library Slugify (com.imangazaliev.slugify), written for this project.
// It has only the members the app calls, and hands the work on to com.github.slugify:slugify.
package com.imangazaliev.slugify;

/**
 * Turns text into a lower-case, hyphenated ASCII slug, e.g. "Além do Código" gives
 * "alem-do-codigo".
 */
public class Slugify {

    private final com.github.slugify.Slugify slugify =
            new com.github.slugify.Slugify().withLowerCase(true);

    public String slugify(String text) {
        return slugify.slugify(text);
    }
}
