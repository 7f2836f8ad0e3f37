/*
 * German texts for the IoResources bundle, which ResourceBundle picks for a German default locale;
 * each row pairs a message key with its text.
 */
package oracle.ifs.utils.io.resources;

import java.util.ListResourceBundle;

public class IoResources_de extends ListResourceBundle {
    public Object[][] getContents() {
        return s_Contents;
    }

    private static final Object[][] s_Contents = {

        {"string.processor.null",
            "StringProcessor kann nicht Null sein."},

        {"symbolstart.null",
            "Fehler: NULL-Zeichenkette oder leere Zeichenkette f\u00fcr "
            + "symbolStart angegeben"},

        {"symbol.type",
            "SymbolType:"},

    };
}
