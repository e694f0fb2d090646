/*
 * Checks the shortcuts list. The category filter buttons and the search box together decide how
 * many cards the list container holds and what the count label says, and tapping a card copies it
 * to the clipboard. Filter and search combine, so each assertion depends on the state left by the
 * previous step.
 */
package dalrimex.apecs.app;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShortcutsTest extends AppTestBase {

    void assertListed(int cards, String label) {
        assertEquals(cards, ((LinearLayout) view(R.id.containerShortcutsList)).getChildCount());
        assertEquals(label, text(R.id.tvShortcutCount));
    }

    void search(String query) {
        ((EditText) view(R.id.etShortcutSearch)).setText(query);
    }

    @Test
    public void filtersAndSearchNarrowTheList() {
        start();
        click(R.id.navigation_shortcuts);
        // 26 shortcuts in total; the Windows, Word and Excel filters show 6 each.
        assertListed(26, "Showing 26 all shortcuts");
        assertFalse(shown(R.id.tvClearShortcutSearch));

        click(R.id.btnFilterWindows);
        assertListed(6, "Showing 6 windows shortcuts");
        click(R.id.btnFilterWord);
        assertListed(6, "Showing 6 word shortcuts");
        click(R.id.btnFilterExcel);
        assertListed(6, "Showing 6 excel shortcuts");
        // Search applies as soon as the text changes, with no extra tap; "f4" narrows Excel to one
        // card.
        search("f4");
        assertListed(1, "Showing 1 excel shortcuts");
        click(R.id.btnFilterTally);
        // Switching filters keeps the search text: "f4" matches one Tally card, and two across all
        // categories.
        assertListed(1, "Showing 1 tally shortcuts");
        click(R.id.btnFilterAll);
        assertListed(2, "Showing 2 all shortcuts");

        search("tally");
        assertListed(8, "Showing 8 all shortcuts");
        search("Show Desktop");
        assertListed(1, "Showing 1 all shortcuts");
        search("rupee");
        assertListed(1, "Showing 1 all shortcuts");
        search("no such shortcut");
        // A query that matches nothing empties the list, and the label still reads 0.
        assertListed(0, "Showing 0 all shortcuts");

        assertTrue(shown(R.id.tvClearShortcutSearch));
        // The clear link is shown only while there is search text; clicking it empties the box and
        // brings back all 26 under the All filter.
        click(R.id.tvClearShortcutSearch);
        assertEquals("", ((EditText) view(R.id.etShortcutSearch)).getText().toString());
        assertFalse(shown(R.id.tvClearShortcutSearch));
        assertListed(26, "Showing 26 all shortcuts");
    }

    @Test
    public void tappingACardCopiesItsKeysAndTitle() {
        start();
        click(R.id.navigation_shortcuts);
        ((LinearLayout) view(R.id.containerShortcutsList)).getChildAt(0).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The copied text is "keys: title" for the first card, while the toast names only the
        // keys.
        assertEquals("Win + D: Show Desktop", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied: Win + D", ShadowToast.getTextOfLatestToast());
    }
}
