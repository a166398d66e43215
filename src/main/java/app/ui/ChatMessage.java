package app.ui;

import java.util.Date;

/**
 * The app's one plain data holder. The same class carries a chat message, a chat-list row, a
 * person on a card or in the likes list, a saved place, a purchase, and the own profile or the
 * search filters. Every field is public and mutable; the constructor sets nothing, so a field that
 * no writer fills stays null (or 0).
 */
public class ChatMessage {
    // ids: a person's id (userId, chatId, partnerId, chatKey are the same id), a message's id
    // (msgId, messageId, id) and the sender of a message (senderId, type)
    public String userId;
    public String chatId;
    public String partnerId;
    public String chatKey;
    public String msgId;
    public String messageId;
    public String id;
    public String senderId;
    /** "header" for a day header in a chat, otherwise the sender's id. */
    public String type;
    public String audioId;

    // names: userName and displayName are the person's name, initial the name shown in a chat-list
    // row, name the own name (profile) or a purchase/place label
    public String userName;
    public String displayName;
    public String initial;
    public String name;
    public String age;
    public String gender;

    // message
    public String text;
    /** The message's "s" state: "1" delivered, "2" failed, "4" pending. */
    public String state;
    public String status;
    /** The chat-list row's "s" state, read as flag by the row. */
    public String extra;
    public String flag;
    public String headerText;
    public String storedValue;
    public Date time;
    public Date timestamp;
    public Date date;

    // marks set by the screens that open a card ("-")
    public String loadState;
    public String label;
    public String marker;

    /** The six numbers of the "f" list: top RGB, then bottom RGB. */
    public String[] colors;
    public String[] colorComponents;

    /**
     * Time of the person's voice clip ("au", epoch ms); 0 without a clip. audioLength and score
     * carry the same value for the screens that read those names.
     */
    public double audioTime;
    public double audioLength;
    public double score;
    /** Length of the own voice clip as shown, e.g. "0:07". */
    public String audioDuration;
    /** Time the own voice clip was saved (prefs "audioDate"), 0 without one. */
    public long audioDate;

    /** Position in the people list ("numb"); lower comes first. */
    public int priority;

    // places
    public String place;
    public String address;
    public double latitude;
    public double longitude;

    // own profile / search filter texts
    public String row1Text;
    public String row2Text;
    public String row3Text;
    public String row4Text;
    public String row5Text;
    public String row6Text;
    public String row7Text;
    public String row8Text;
    public String row9Text;
    public String row10Text;
    public String row11Text;
    public String row12Text;
    public String row14Text;
    public String lookingForLabel;
    public String languagesLabel;
    public String hairColoursLabel;
    public String bodyTypeLabel;
    public String maritalStatusLabel;
}
