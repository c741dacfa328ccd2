/*
 * Checks the EnjoyPreference helpers on Robolectric's application context: an int saved with
 * saveInt reads back, while readInt on a key holding text or on a missing key returns the caller's
 * default, and removeData and clearPrefs delete one key or every key.
 */
package com.weibo.game.google.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnjoyPreferenceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedIntReadsBackAndATextOrAnAbsentKeyGivesTheDefault() {
        EnjoyPreference.saveInt(context, "level", 42);
        EnjoyPreference.saveString(context, EnjoyPreference.AAID, "abc");

        assertEquals(42, EnjoyPreference.readInt(context, "level", -1));
        // AAID holds the string "abc", so readInt must fall back to the default -1 instead of
        // throwing on the wrong type.
        assertEquals(-1, EnjoyPreference.readInt(context, EnjoyPreference.AAID, -1));
        assertEquals(-1, EnjoyPreference.readInt(context, "absent", -1));
    }

    @Test
    public void removeAndClearEmptyWhatTheyName() {
        EnjoyPreference.saveString(context, "a", "1");
        EnjoyPreference.saveString(context, "b", "2");

        EnjoyPreference.removeData(context, "a");
        assertNull(EnjoyPreference.readString(context, "a"));
        assertEquals("2", EnjoyPreference.readString(context, "b"));
        EnjoyPreference.clearPrefs(context);
        assertNull(EnjoyPreference.readString(context, "b"));
        // clearPrefs is checked on the raw "gameinfo" file, so this line fails if EnjoyPreference
        // stores its keys under another file name.
        assertEquals(0, context.getSharedPreferences("gameinfo", Context.MODE_PRIVATE).getAll().size());
    }
}
