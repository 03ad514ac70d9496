/*
 * A subclass of AnnotationChecker that adds nothing of its own.
 */
package com.alrino.blinklibrary.api;

public class AnnotationChecks extends AnnotationChecker {
}
