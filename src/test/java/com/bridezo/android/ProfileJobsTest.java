/*
 * Robolectric tests that drive the user's own profile, its editors, the search filters, the place
 * list, help, settings and the recommend screen by tapping list rows, menu items, switches, slider
 * thumbs and dialog buttons. After each step they check shared preferences, the Intents the
 * screens started, shown texts or the records that TestSupport.read returns. setUp resets the
 * process, gives the geocoder shadow its answers, signs in and writes a known profile. Every test
 * then builds its screens through open or controller. The helpers fromProfile, fromRow and opens
 * chain row taps, and each returns the Intent that the next screen is built from. row lays the
 * list out very tall so the asked-for row is bound, and tap first lets two seconds pass so
 * repeat-tap guards accept it.
 */
package com.bridezo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.bridezo.android.TestSupport.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The own profile, its editors, the search filters, help and settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProfileJobsTest.PlacesGeocoder.class)
public class ProfileJobsTest {

    /** The platform Geocoder, given its answers by the test: one own place and named places. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Returned for any coordinates. It is static so that setUp can set it before a screen
         * makes its own Geocoder, and every instance sees the same value. When it is null,
         * getFromLocation returns an empty list.
         */
        static Address here;
        /**
         * Looked up by exact key, so a name that is absent or spelled another way finds nothing.
         * The map outlives each test, which is why setUp clears it.
         */
        static final Map<String, Address> named = new HashMap<>();

        /**
         * Answers true, so code that checks for a geocoder before using one goes on to geocode.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores latitude, longitude and max, and returns zero or one address, the one held in
         * here.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            List<Address> found = new ArrayList<>();
            if (here != null) {
                found.add(here);
            }
            return found;
        }

        /**
         * Matches the name as typed by HashMap key. "Atlantis", or a padded " Hamburg", yields an
         * empty list.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            if (named.containsKey(name)) {
                found.add(named.get(name));
            }
            return found;
        }
    }

    /**
     * Id of the user signed in by setUp. It builds the record paths "p/"+uid and "pP/"+uid that
     * the tests read back, and it must appear in the support mail text.
     */
    private String uid;

    @Before
    public void setUp() {
        // Runs first, so state from an earlier test does not leak into this one.
        TestSupport.newProcess();
        PlacesGeocoder.here = address("Berlin", 52.52, 13.40);
        PlacesGeocoder.named.clear();
        PlacesGeocoder.named.put("Hamburg", address("Hamburg", 53.55, 9.99));
        uid = TestSupport.signedInUser();
        // The puts below run after initDefaults, so for these keys they win over any defaults it
        // wrote. With birthday at midnight thirty years ago, the screens show the age 30.
        app.ui.AppHelper.initDefaults(TestSupport.prefs());
        TestSupport.prefs().edit().putString("name", "Anna").putString("gender", "w")
                .putLong("birthday", yearsAgo(30)).putString("nKoordKeyNew", "52.52").putString("eKoordKeyNew", "13.40").apply();
    }

    /**
     * Rows 1 to 7 map in order onto the screens array. Two rows open Me and two open VIP, so
     * extras tell them apart. For example, i = 2 taps row 3 and expects whichMe 0, while i = 3
     * taps row 4 and expects 2. i = 5 taps row 6 and expects VIP with whichInt 1.
     */
    @Test
    public void profileMenuOpensEveryScreen() {
        Activity main = open(new Intent(app(), MainActivity.class));
        tap(main.findViewById(R.id.nav_profile));
        Activity profile = open(started(main, Profile.class));
        // With the name "Anna" from setUp, row 0's open button must read "An".
        assertEquals("An", ((TextView) row(profile, 0).findViewById(R.id.open_bt)).getText().toString());
        assertTrue(texts(row(profile, 1)).contains(profile.getString(R.string.edit_profile)));
        assertTrue(texts(row(profile, 5)).contains("Bridezo VIP"));
        Class<?>[] screens = {EditProfile.class, EditSearch.class, Me.class, Me.class, VIP.class, VIP.class, PowerBooster.class};
        for (int i = 0; i < screens.length; i++) {
            Intent next = opens(profile, i + 1, screens[i]);
            if (i == 2 || i == 3) {
                assertEquals(i == 2 ? 0 : 2, next.getIntExtra("whichMe", -1));
            }
            if (i == 5) {
                assertEquals(1, next.getIntExtra("whichInt", 0));
            }
        }
    }

    @Test
    public void previewMyCardAndPlayMyVoice() throws Exception {
        // audioDate is set so that the card offers a voice clip to play.
        TestSupport.prefs().edit().putString("e", "Gardener").putLong("audioDate", System.currentTimeMillis()).apply();
        // The 64 zero bytes only give the path a real file. ShadowMediaPlayer plays from the media
        // info registered below, not from the file's content.
        File sound = new File(app().getDir("a", 0), "sound.aac");
        try (FileOutputStream out = new FileOutputStream(sound)) {
            out.write(new byte[64]);
        }
        // Registers the clip for that path as 7400 ms long with no preparation delay, so playback
        // can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(7400, 0));
        Profile profile = (Profile) open(new Intent(app(), Profile.class));
        tap(row(profile, 0).findViewById(R.id.open_bt));
        View card = profile.findViewById(R.id.profileView);
        assertNotNull(card);
        assertTrue(texts(card).contains("Anna"));
        assertTrue(texts(card).contains("30"));
        assertTrue(texts(card).contains("Gardener"));
        View play = card.findViewById(R.id.playButton);
        assertEquals(View.VISIBLE, play.getVisibility());
        // later and a bare performClick are used instead of tap, because tap idles afterwards and
        // would let the clip end before isPlaying is checked.
        later();
        play.performClick();
        assertTrue(profile.mediaPlayer.isPlaying());
        // the clip plays to its end (the progress circle's animation lets the clock run)
        TestSupport.idle();
        assertFalse(profile.mediaPlayer.isPlaying());
        // The send button in row 10 of the card closes it, so profileView is no longer found.
        tap(card.findViewById(R.id.row10).findViewById(R.id.btnSend));
        assertNull(profile.findViewById(R.id.profileView));
    }

    /**
     * The loop keeps the last Intent, which is row 1's name field. That Intent is reused below to
     * edit the name.
     */
    @Test
    public void editProfileListOpensEditorsAndUploadsChanges() {
        ActivityController<?> editing = controller(fromProfile(1));
        Activity edit = (Activity) editing.get();
        assertTrue(texts(row(edit, 1)).contains("Anna"));
        Object[][] rows = {{3, SettingsMain.class, "gender"}, {12, Audio.class, null}, {13, SettingsMain.class, "f"}, {1, SettingsTextField.class, "name"}};
        Intent intent = null;
        for (Object[] r : rows) {
            intent = opens(edit, (Integer) r[0], (Class<?>) r[1]);
            assertEquals(r[2], intent.getStringExtra("whichSetting"));
        }
        // The list is paused and stopped before the field opens, so returning to it runs restart,
        // start and resume. The list is expected to show the new name after that.
        editing.pause().stop();
        ActivityController<?> field = controller(intent);
        type((Activity) field.get(), "Mia");
        shadowOf((Activity) field.get()).clickMenuItem(R.id.send);
        field.pause().stop().destroy();
        editing.restart().start().resume();
        TestSupport.idle();
        assertTrue(texts(row(edit, 1)).contains("Mia"));
        // The record only needs to hold "Mia" after this second pause and stop, and after the idle
        // that follows them.
        editing.pause().stop();
        TestSupport.idle();
        assertEquals("Mia", TestSupport.read("p/" + uid).get("n"));
    }

    @Test
    public void editTextFieldSavesTheTrimmedText() {
        // leaving an empty field unchanged asks nothing
        SettingsTextField unchanged = (SettingsTextField) open(fromRow(open(fromProfile(1)), 11));
        shadowOf(unchanged).clickMenuItem(android.R.id.home);
        assertTrue(unchanged.isFinishing());
        SettingsTextField field = (SettingsTextField) open(fromRow(open(fromProfile(1)), 11));
        type(field, "  Chess  ");
        shadowOf(field).clickMenuItem(R.id.send);
        assertTrue(field.isFinishing());
        // The text is stored trimmed under "j", and didChangeInt becomes "2".
        assertEquals("Chess", TestSupport.prefs().getString("j", null));
        assertEquals("2", TestSupport.prefs().getString("didChangeInt", null));
    }

    @Test
    public void textFieldRefusesAnEmptyNameAndAnAgeOutOfRange() {
        Activity edit = open(fromProfile(1));
        SettingsTextField name = (SettingsTextField) open(fromRow(edit, 1));
        // Three spaces count as empty. The error dialog shows, the screen stays open and the
        // stored name is unchanged.
        type(name, "   ");
        shadowOf(name).clickMenuItem(R.id.send);
        assertTrue(texts(dialog()).contains(name.getString(R.string.show_error_missing)));
        assertFalse(name.isFinishing());
        assertEquals("Anna", TestSupport.prefs().getString("name", null));
        // leaving with a change asks first
        shadowOf(name).clickMenuItem(android.R.id.home);
        assertTrue(texts(dialog()).contains(name.getString(R.string.discard_changes_title)));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(name.isFinishing());

        // The age field is filled from the stored birthday: thirty years ago shows "30".
        SettingsTextField age = (SettingsTextField) open(fromRow(edit, 2));
        assertEquals("30", age.editText.getText().toString());
        // 15 is refused with birth_year_error and the birthday is left as it was. 40 is accepted
        // and the screen closes.
        type(age, "15");
        shadowOf(age).clickMenuItem(R.id.send);
        assertTrue(texts(dialog()).contains(age.getString(R.string.birth_year_error)));
        assertEquals(yearsAgo(30), TestSupport.prefs().getLong("birthday", 0));
        type(age, "40");
        shadowOf(age).clickMenuItem(R.id.send);
        assertTrue(age.isFinishing());
        // Compared with a tolerance of 1000 ms, because the screen works out its own timestamp.
        assertEquals(yearsAgo(40), TestSupport.prefs().getLong("birthday", 0), 1000);
    }

    @Test
    public void showOrHideMeInSearch() {
        Activity edit = open(fromProfile(1));
        // The switch starts checked with the defaults from setUp.
        CompoundButton visible = row(edit, 16).findViewById(R.id.showMyInSearchSwitch);
        assertTrue(visible.isChecked());
        tap(visible);
        Dialog ask = dialog();
        assertTrue(texts(ask).contains(edit.getString(R.string.profile_17)));
        // Only the positive button of the profile_17 dialog stores "2" and writes "y" to wH in the
        // user's record.
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2", TestSupport.prefs().getString("showMyProfile", null));
        assertEquals("y", TestSupport.read("p/" + uid).get("wH"));
        // Switching back needs no dialog. It removes the key, and the record still holds the name.
        tap(visible);
        assertNull(TestSupport.prefs().getString("showMyProfile", null));
        assertEquals("Anna", TestSupport.read("p/" + uid).get("n"));
    }

    @Test
    public void pickFromAListSingleAndMultiOnlyWithVip() {
        Intent genders = fromRow(open(fromProfile(1)), 3);
        SettingsMain list = (SettingsMain) open(genders);
        // The list screen also shows the delete_profile text.
        assertTrue(texts(list.findViewById(R.id.settings_main_frame)).contains(list.getString(R.string.delete_profile)));
        tap(row(list, 1));
        // Row 1 stores the first entry of the Intent's safeArray extra and raises both change
        // flags to "2".
        assertEquals(genders.getStringArrayListExtra("safeArray").get(0), TestSupport.prefs().getString("gender", null));
        assertEquals("2", TestSupport.prefs().getString("getNewProfiles", null));
        assertEquals("2", TestSupport.prefs().getString("didChangeInt", null));

        // Search row 6 opens the list for "k_s". Picking from it without VIP brings an upgrade
        // dialog instead of storing anything.
        SettingsMain languages = (SettingsMain) open(fromRow(open(fromProfile(2)), 6));
        assertEquals("k_s", languages.settingName);
        tap(row(languages, 1));
        Dialog upgrade = dialog();
        assertTrue(texts(upgrade).contains(languages.getString(R.string.vip_upgrade_title)));
        press(upgrade, DialogInterface.BUTTON_POSITIVE);
        started(languages, VIP.class);
        assertNull(TestSupport.prefs().getString("k_s", null));
    }

    @Test
    public void chooseAColourThemeTopThemesNeedVip() {
        SettingsMain themes = (SettingsMain) open(fromRow(open(fromProfile(1)), 13));
        tap(row(themes, 2));
        // Row 2 stores its entry as this JSON array string under "f".
        assertEquals("[\"101\",\"78\",\"163\",\"234\",\"175\",\"200\"]", TestSupport.prefs().getString("f", null));
        // Row 15 is one of the VIP themes. Its dialog's positive button opens VIP with whichInt 1,
        // and "f" keeps the earlier value.
        tap(row(themes, 15));
        Dialog upgrade = dialog();
        assertTrue(texts(upgrade).contains(themes.getString(R.string.annotate_title)));
        press(upgrade, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, started(themes, VIP.class).getIntExtra("whichInt", 0));
        assertEquals("[\"101\",\"78\",\"163\",\"234\",\"175\",\"200\"]", TestSupport.prefs().getString("f", null));
    }

    @Test
    public void switchHeightUnitsInTheList() {
        SettingsMain heights = (SettingsMain) open(fromRow(open(fromProfile(1)), 5));
        // texts ends each text with a newline, hence trim.
        assertEquals(heights.titles.get(0), texts(row(heights, 1)).trim());
        // The send menu item switches the height unit to "mi" and sets changeDistance. After the
        // idle, row 1 shows its height in feet and inches.
        shadowOf(heights).clickMenuItem(R.id.send);
        TestSupport.idle();
        assertEquals("mi", TestSupport.prefs().getString("distanceKeySize", null));
        assertEquals("2", TestSupport.prefs().getString("changeDistance", null));
        assertTrue(texts(row(heights, 1)).contains("4' 7\""));
    }

    @Test
    public void searchFiltersOpenTheirListsAndUpload() {
        // Only s_s and p_s are preset, so rows 5 and 8 must say number_selected while rows 6, 7
        // and 9 say genderAll.
        TestSupport.prefs().edit().putString("s_s", "[\"170\"]").putString("p_s", "[\"t\"]").apply();
        ActivityController<?> searching = controller(fromProfile(2));
        Activity search = (Activity) searching.get();
        assertTrue(texts(rv(search)).contains(search.getString(R.string.partnerAgeSettings)));
        // each filter row sums up its own list: only height (row 5, s_s) and drinking (row 8, p_s) are chosen
        for (int r = 5; r <= 9; r++) {
            assertTrue(texts(row(search, r)).contains(search.getString(r == 5 || r == 8 ? R.string.number_selected : R.string.genderAll)));
        }
        // The loop keeps the last Intent, the gender list for "iSearchKey", which is opened below
        // after the search screen is stopped.
        Object[][] rows = {{5, "s_s"}, {6, "k_s"}, {7, "h1_s"}, {8, "p_s"}, {9, "r_s"}, {2, "iSearchKey"}};
        Intent intent = null;
        for (Object[] r : rows) {
            intent = opens(search, (Integer) r[0], SettingsMain.class);
            assertEquals(r[1], intent.getStringExtra("whichSetting"));
        }
        opens(search, 12, EditLocation.class);
        searching.pause().stop();
        SettingsMain genders = (SettingsMain) open(intent);
        tap(row(genders, 2));
        // Row 2 of that list stores "w".
        assertEquals("w", TestSupport.prefs().getString("iSearchKey", null));
        // After resume and idle, row 2 of the search screen reads search_women. Once it is
        // stopped, its record under "pP/" holds xW "y" and xM "n".
        searching.restart().start().resume();
        TestSupport.idle();
        assertTrue(texts(row(search, 2)).contains(search.getString(R.string.search_women)));
        searching.pause().stop();
        TestSupport.idle();
        assertEquals("y", TestSupport.read("pP/" + uid).get("xW"));
        assertEquals("n", TestSupport.read("pP/" + uid).get("xM"));
    }

    @Test
    public void setTheSearchRadius() {
        // Set beforehand so the test can see that the drag removes it.
        TestSupport.prefs().edit().putString("nextTimeQuery", "1").apply();
        Activity search = open(fromProfile(2));
        // Drags the thumb from value 60 to 100. The radius and the label follow, getNewProfiles
        // becomes "2", and nextTimeQuery is cleared.
        drag(row(search, 3).findViewById(R.id.radiusSlider), 60, 100);
        assertEquals("100", TestSupport.prefs().getString("radius", null));
        assertEquals("100 km", ((TextView) row(search, 3).findViewById(R.id.radiusIntText)).getText().toString());
        assertEquals("2", TestSupport.prefs().getString("getNewProfiles", null));
        assertNull(TestSupport.prefs().getString("nextTimeQuery", null));
    }

    @Test
    public void radiusLabelInMilesKeepsKilometres() {
        TestSupport.prefs().edit().putString("distanceKey", "mi").apply();
        Activity search = open(fromProfile(2));
        // The stored radius stays "161" in kilometres, while the label in miles reads "100 mi"
        // (161 km is about 100.06 mi).
        drag(row(search, 3).findViewById(R.id.radiusSlider), 60, 161);
        assertEquals("161", TestSupport.prefs().getString("radius", null));
        assertEquals("100 mi", ((TextView) row(search, 3).findViewById(R.id.radiusIntText)).getText().toString());
    }

    @Test
    public void setThePartnerAgeRange() {
        Activity search = open(fromProfile(2));
        // The drag starts at 18, where the lower thumb sits, so only the lower bound moves. The
        // upper bound stays "99" and the label shows "25-99+".
        drag(row(search, 1).findViewById(R.id.age_range_slider), 18, 25);
        assertEquals("25", TestSupport.prefs().getString("lowerAge", null));
        assertEquals("99", TestSupport.prefs().getString("upperAge", null));
        assertEquals("25-99+", ((TextView) row(search, 1).findViewById(R.id.settings_value)).getText().toString());
    }

    @Test
    public void onlyPlatinumFilterNeedsVip() {
        Activity search = open(fromProfile(2));
        CompoundButton only = row(search, 10).findViewById(R.id.vip_switch);
        // Without VIP, tapping opens the search_29 dialog and the switch does not stay checked.
        // Accepting goes to VIP and onlyActive7 is never written.
        tap(only);
        Dialog upgrade = dialog();
        assertTrue(texts(upgrade).contains(search.getString(R.string.search_29)));
        assertFalse(only.isChecked());
        press(upgrade, DialogInterface.BUTTON_POSITIVE);
        started(search, VIP.class);
        assertNull(TestSupport.prefs().getString("onlyActive7", null));
        // The info button opens its own dialog, which shows gender_title.
        tap(row(search, 10).findViewById(R.id.vip_info_button));
        assertTrue(texts(dialog()).contains(search.getString(R.string.gender_title)));
    }

    @Test
    public void searchPlacesAddChooseAndDelete() {
        EditLocation places = (EditLocation) open(fromRow(open(fromProfile(2)), 12));
        // The own place comes from the geocoder shadow's Berlin address on a background thread,
        // hence waitFor.
        waitFor(() -> "Berlin, Germany".equals(TestSupport.prefs().getString("myOrt", null)));
        assertTrue(texts(row(places, 1)).contains("Berlin, Germany"));
        addPlace(places, "Hamburg");
        // Adding Hamburg raises the list from 5 rows to 6. Hamburg lands at position 3, just above
        // the add row.
        waitFor(() -> rv(places).getAdapter().getItemCount() == 6);
        assertTrue(texts(row(places, 3)).contains("Hamburg, Germany"));
        // choosing a stored place is Platinum only
        tap(row(places, 3));
        Dialog platinum = dialog();
        assertTrue(texts(platinum).contains(places.getString(R.string.places_platinum_title)));
        press(platinum, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, started(places, VIP.class).getIntExtra("whichInt", 0));
        // Choosing the place is refused, so platinumLat stays at its 0 fallback.
        assertEquals(0f, TestSupport.prefs().getFloat("platinumLat", 0f), 0f);
        // long press deletes it
        later();
        row(places, 3).performLongClick();
        TestSupport.idle();
        Dialog delete = dialog();
        assertTrue(texts(delete).contains("Hamburg, Germany"));
        press(delete, DialogInterface.BUTTON_POSITIVE);
        assertFalse(TestSupport.prefs().getString("locationsDic", "").contains("Hamburg"));
        // Confirming the deletion removes Hamburg from locationsDic and brings the list back to 5
        // rows.
        assertEquals(5, rv(places).getAdapter().getItemCount());
    }

    @Test
    public void placeNameMustBeGivenAndFound() {
        EditLocation places = (EditLocation) open(fromRow(open(fromProfile(2)), 12));
        // A lone space is refused at once with enter_place. "Atlantis" is not in the shadow's map,
        // so the lookup finds nothing and firstChooseLocation shows later from the background
        // work.
        addPlace(places, " ");
        assertTrue(texts(dialog()).contains(places.getString(R.string.enter_place)));
        addPlace(places, "Atlantis");
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog()).contains(places.getString(R.string.firstChooseLocation)));
        // Neither refused name is ever stored.
        assertNull(TestSupport.prefs().getString("locationsDic", null));
    }

    @Test
    public void chooseDistanceAndHeightUnits() {
        // Settings row 6 must open a SettingsSeg.
        Activity units = open(fromRow(open(fromProfile(4)), 6));
        assertTrue(units instanceof SettingsSeg);
        tap(row(units, 1).findViewById(R.id.mi_button));
        assertEquals("mi", TestSupport.prefs().getString("distanceKey", null));
        assertEquals("2", TestSupport.prefs().getString("changeDistance", null));
        // Row 4 reuses the mi_button id for the height unit. Its label reads "ft/in", and tapping
        // it stores "mi" under distanceKeySize.
        View feet = row(units, 4).findViewById(R.id.mi_button);
        assertEquals("ft/in", ((TextView) feet).getText().toString());
        tap(feet);
        assertEquals("mi", TestSupport.prefs().getString("distanceKeySize", null));
        tap(row(units, 1).findViewById(R.id.km_button));
        assertEquals("km", TestSupport.prefs().getString("distanceKey", null));
    }

    @Test
    public void helpMenuOpensFaqAndSupportMail() {
        // The FAQ row opens whatever URL is stored under faqEN.
        TestSupport.prefs().edit().putString("faqEN", "https://help.example/faq").apply();
        Activity help = open(fromProfile(3));
        tap(row(help, 1));
        Intent faq = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals("https://help.example/faq", faq.getDataString());
        tap(row(help, 4));
        // Row 4 starts a wrapping Intent. The mail Intent sits in its EXTRA_INTENT and its text
        // must contain the user id.
        Intent mail = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(uid));
        // no mail app: a toast says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(row(help, 4));
        assertEquals(help.getString(R.string.no_email_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsMenuOpensEachEntry() {
        Activity settings = open(fromProfile(4));
        // Each pair is a row position of the settings list and the screen that row opens.
        Object[][] rows = {{1, VIP.class}, {3, PowerBooster.class}, {4, ReplayUsers.class}, {6, SettingsSeg.class}, {13, Licences.class}, {14, Account.class}};
        for (Object[] r : rows) {
            opens(settings, (Integer) r[0], (Class<?>) r[1]);
        }
        tap(row(settings, 8));
        // Row 8 opens the store page for this package. Row 9 starts a wrapped share of the invite
        // text.
        assertEquals("market://details?id=com.bridezo.android", shadowOf(settings).getNextStartedActivity().getDataString());
        tap(row(settings, 9));
        Intent invite = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.getString(R.string.invite_share_text), invite.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void readTheLicences() {
        Activity licences = open(fromRow(open(fromProfile(4)), 13));
        assertTrue(texts(row(licences, 1)).contains("Freepik"));
        // Row 0 opens LicencesView titled "Icons8", and its text includes the Icons8 link.
        tap(row(licences, 0));
        Intent intent = started(licences, LicencesView.class);
        assertEquals("Icons8", intent.getStringExtra("whichTitle"));
        Activity view = open(intent);
        assertTrue(((TextView) view.findViewById(R.id.licence_text)).getText().toString().contains("https://icons8.com"));
    }

    @Test
    public void recommendTheAppToAFriend() {
        Activity main = open(new Intent(app(), MainActivity.class));
        tap(main.findViewById(R.id.nav_recommend));
        Activity recommend = open(started(main, Weiterempfehlen.class));
        // The recommend screen has already stored an https link under shortUrl by the time it is
        // open.
        String link = TestSupport.prefs().getString("shortUrl", "");
        assertTrue(link.startsWith("https://"));
        tap(row(recommend, 0).findViewById(R.id.button));
        Intent share = shadowOf(recommend).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        // Choosing German stores "de", and the next share text starts with the German phrase.
        tap(row(recommend, 0).findViewById(R.id.language_de));
        assertEquals("de", TestSupport.prefs().getString("shareLanguage", null));
        tap(row(recommend, 0).findViewById(R.id.button));
        share = shadowOf(recommend).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ich empfehle dir"));
    }

    // ------------------------------------------------------------------ steps

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Midnight, in the default time zone, of the same calendar date the given number of years
     * back. Calendar.add moves 29 February onto 28 February in a year without a leap day.
     */
    private static long yearsAgo(int years) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -years);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Gives only locality, country and coordinates. The screens are expected to show these as
     * "Berlin, Germany" or "Hamburg, Germany".
     */
    private static Address address(String city, double latitude, double longitude) {
        Address address = new Address(Locale.GERMANY);
        address.setLocality(city);
        address.setCountryName("Germany");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<?> controller(Intent intent) {
        try {
            assertNotNull("no screen in " + intent, intent.getComponent());
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<?> controller = Robolectric.buildActivity(type, intent).setup();
            TestSupport.idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity open(Intent intent) {
        return (Activity) controller(intent).get();
    }

    /** Profile opened as MainActivity opens it, then one of its rows tapped. */
    private static Intent fromProfile(int profileRow) {
        return fromRow(open(new Intent(app(), Profile.class)), profileRow);
    }

    /** Taps a row and returns the Intent the screen started. */
    private static Intent fromRow(Activity screen, int position) {
        tap(row(screen, position));
        // Consumes the started Intent, so later calls to getNextStartedActivity do not return it
        // again. A tap that starts nothing fails here.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Taps a row and checks it opened that screen. */
    private static Intent opens(Activity screen, int position, Class<?> type) {
        Intent intent = fromRow(screen, position);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next started screen of that class (earlier ones, e.g. of a start-up, are passed over). */
    private static Intent started(Activity screen, Class<?> type) {
        // Consumes and skips every Intent without a component or of another class. If none
        // matches, it fails.
        for (Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /** Lets time pass, so the screens' repeat-tap guards accept the next tap. */
    private static void later() {
        // Advances the main looper's clock by two seconds, running anything due in that time.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static void tap(View view) {
        later();
        view.performClick();
        TestSupport.idle();
    }

    /**
     * The list that TestSupport.find returns from the window's view tree.
     */
    private static RecyclerView rv(Activity screen) {
        return find(screen.getWindow().getDecorView(), RecyclerView.class);
    }

    /** A row of the screen's list, laid out tall enough for every row to be bound. */
    private static View row(Activity screen, int position) {
        RecyclerView list = rv(screen);
        // The list is measured and laid out at 1080 by 20000 px each time.
        // findViewHolderForAdapterPosition only returns rows that are bound, so a short layout
        // would leave lower rows null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Collects, depth first, the text of every shown TextView, buttons and switches included,
        // each followed by a newline. isShown also needs every ancestor to be visible, so hidden
        // parts add nothing.
        if (view instanceof TextView && view.isShown()) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    private static Dialog dialog() {
        // The most recent dialog, which must still be showing, so a dismissed one fails here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        TestSupport.idle();
    }

    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.settings_tf_edit_text)).setText(text);
    }

    private static void addPlace(EditLocation places, String name) {
        // The add row is second from last. With 5 rows that is position 3, and after Hamburg is
        // added it is position 4.
        tap(row(places, rv(places).getAdapter().getItemCount() - 2));
        Dialog ask = dialog();
        assertTrue(texts(ask).contains(places.getString(R.string.add_place_title)));
        // The place name goes into the dialog's EditText, the one TestSupport.find returns.
        find(ask.getWindow().getDecorView(), EditText.class).setText(name);
        press(ask, DialogInterface.BUTTON_POSITIVE);
    }

    /** Drags a slider thumb from one value to another, as a finger does. */
    private static void drag(View slider, float from, float to) {
        // Down at the start value, a move to the end value after 50 ms, then up there after 100
        // ms, all at mid-height. The idle then lets listeners store the result.
        float y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x(slider, from), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x(slider, to), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x(slider, to), y, 0));
        TestSupport.idle();
    }

    private static float x(View slider, float value) {
        // Maps a value linearly onto the track. For example, on a 0 to 200 slider the value 100
        // lands at the side padding plus half the track width. There are two branches because the
        // track getters are called through either type.
        if (slider instanceof RangeSlider) {
            RangeSlider s = (RangeSlider) slider;
            return s.getTrackSidePadding() + (value - s.getValueFrom()) / (s.getValueTo() - s.getValueFrom()) * s.getTrackWidth();
        }
        Slider s = (Slider) slider;
        return s.getTrackSidePadding() + (value - s.getValueFrom()) / (s.getValueTo() - s.getValueFrom()) * s.getTrackWidth();
    }

    /** Waits for work the screens hand to a background thread (the geocoding). */
    private static void waitFor(BooleanSupplier done) {
        // Up to 500 rounds of idle and a 10 ms sleep, about five seconds in all. The sleep gives
        // the background thread time, and the idle runs what it posts back. A last idle precedes
        // the check, which fails if the condition never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            TestSupport.idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        TestSupport.idle();
        assertTrue(done.getAsBoolean());
    }
}
