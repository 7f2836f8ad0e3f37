/*
 * Declares an empty package-private class with no members.
 */
package oracle.ifs.utils.widget;

class StreamedTextArea$1 {}
