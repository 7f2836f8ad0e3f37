/*
 * Holds the texts of the io utilities' resource keys, which SymbolType reads for its empty-start
 * error and its toString label.
 */
package oracle.ifs.utils.io.resources;

import java.util.ListResourceBundle;

public class IoResources extends ListResourceBundle {
    public Object[][] getContents() {
        return s_Contents;
    }

    /**
     * Each row is a key and its text; a key renamed here must also change where it is looked up.
     */
    private static final Object[][] s_Contents = {

        {"string.processor.null",
            "StringProcessor cannot be null."},

        {"symbolstart.null",
            "Error: NULL or empty string given for symbolStart"},

        {"symbol.type",
            "SymbolType:"},

    };
}
