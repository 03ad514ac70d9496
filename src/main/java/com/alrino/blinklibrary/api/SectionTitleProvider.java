/*
 * Supplies a section title for a given list position.
 */
package com.alrino.blinklibrary.api;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
