/*
 * Converts parsed response objects (users, treatments, messages, images, attachments) into Realm
 * model objects. Each converted user, treatment and message is also stored in a map keyed by its
 * id. The maps fill up across calls on the same instance, and an entry with a repeated id replaces
 * the earlier one. processMessages looks up each message's user in mUserMap, so users must be
 * processed first; otherwise the message gets a null user. One SimpleDateFormat serves every date
 * on the instance, and a date that fails to parse is logged and left unset.
 */
package cz.alrenex.androidskeleton.domain.model.converter;

import android.text.TextUtils;
import android.util.Log;

import cz.alrenex.androidskeleton.domain.model.Address;
import cz.alrenex.androidskeleton.domain.model.Attachment;
import cz.alrenex.androidskeleton.domain.model.Avatar;
import cz.alrenex.androidskeleton.domain.model.Email;
import cz.alrenex.androidskeleton.domain.model.Image;
import cz.alrenex.androidskeleton.domain.model.Message;
import cz.alrenex.androidskeleton.domain.model.Phone;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.response.object.ImageObject;
import cz.alrenex.androidskeleton.domain.response.object.MessageObject;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.utils.Utils;

import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseObjectProcessor {

    public static final String TAG = ResponseObjectProcessor.class.getName();

    /**
     * Filled by processUser and read back by processUser (avatar owner) and processMessages
     * (message author); exposed through getUserMap.
     */
    private final Map<Long, User> mUserMap = new HashMap<>();
    private final Map<Long, Treatment> mTreatmentMap = new HashMap<>();
    private final Map<Long, Message> mMessageMap = new HashMap<>();
    /**
     * Built without an explicit Locale or TimeZone, so the device defaults apply to parsing.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

    public ResponseObjectProcessor() {
    }

    public Map<Long, Treatment> getTreatmentMap() {
        return mTreatmentMap;
    }

    public Map<Long, User> getUserMap() {
        return mUserMap;
    }

    public Map<Long, Message> getMessageMap() {
        return mMessageMap;
    }

    public SimpleDateFormat getDateFormat() {
        return mDateFormat;
    }

    /**
     * Images and attachments become empty lists when the response has none, never null. postedAt
     * stays unset when the string is null, empty or unparseable. The caller supplies the user, so
     * this method never touches mUserMap.
     */
    public Message convertMessageObjectToMessage(MessageObject m, User u) {
        Message temp = new Message();
        temp.setId(m.getId());
        temp.setObjectType(m.getObject_type());
        temp.setSubject(m.getSubject());
        temp.setUser(u);
        // The comparison is exact and case-sensitive: only "false" gives false, so "true" and
        // "False" both give true. A null value throws NullPointerException.
        temp.setIsNew(m.getIsNew().compareTo("false") != 0);
        temp.setShortBody(m.getShort_body());
        temp.setBody(m.getBody());

        temp.setImages(convertToImages(m.getImages()));
        temp.setAttachments(convertToAttachments(m.getAttachments()));

        try {
            if (!TextUtils.isEmpty(m.getPosted_at())) {
                temp.setPostedAt(mDateFormat.parse(m.getPosted_at()));
            }
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Like processTreatments, null entries are skipped.
     */
    public RealmList<User> processUsers(List<UserObject> users) {
        RealmList<User> toReturn = new RealmList<>();
        // The list itself must be non-null. Output order follows input order, and each user is
        // also stored in mUserMap through processUser.
        for (UserObject u : users) {
            if (u != null) {
                User temp = processUser(u);
                toReturn.add(temp);
            }
        }
        return toReturn;
    }

    /**
     * Returns null for null input. Phones, emails and addresses are set to empty lists when
     * absent, never left null. Login hash, reviews and members are not copied.
     */
    public User processUser(UserObject u) {
        if (u == null) {
            return null;
        }
        User toReturn = new User();
        toReturn.setId(u.getId());
        toReturn.setObjectType(u.getObjectType());
        toReturn.setPresentationLevel(u.getPresentationLevel());
        toReturn.setType(u.getType());
        toReturn.setDefaultLanguage(u.getDefaultLanguage());
        toReturn.setName(u.getName());
        toReturn.setIsTransparent(u.isTransparent());
        // Each date is parsed on its own, so one that fails to parse leaves the other set.
        try {
            if (!TextUtils.isEmpty(u.getCreatedAt())) {
                toReturn.setCreatedAt(mDateFormat.parse(u.getCreatedAt()));
            }
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(u.getLastActivityAt())) {
                toReturn.setLastActivityAt(mDateFormat.parse(u.getLastActivityAt()));
            }
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }

        // An absent phone list gives an empty list; a null entry still becomes a Phone with a null
        // number.
        RealmList<Phone> phones =
                new RealmList<>();
        if (u.getPhones() != null) {
            for (String phone : u.getPhones()) {
                Phone p = new Phone();
                p.setNumber(phone);
                phones.add(p);
            }
        }
        toReturn.setPhones(phones);

        RealmList<Email> emails = new RealmList<>();
        if (u.getEmails() != null) {
            for (String mail : u.getEmails()) {
                Email e = new Email();
                e.setEmail(mail);
                emails.add(e);
            }
        }
        toReturn.setEmails(emails);

        RealmList<Address> addresses = new RealmList<>();
        if (u.getAddresses() != null) {
            // Each user with addresses gets its own converter, so its date format is not used
            // here. A null address entry is added to the list as null, because convertAddress
            // returns null for it.
            UserObjectConverter converter = new UserObjectConverter();
            for (UserObject.Address a : u.getAddresses()) {
                addresses.add(converter.convertAddress(a));
            }
        }
        toReturn.setAddresses(addresses);

        // Registered before the avatar's user is looked up, so an avatar of this user links it.
        mUserMap.put(toReturn.getId(), toReturn);
        Avatar avatar = null;
        ImageObject i = u.getAvatar();
        if (i != null) {
            avatar = new Avatar();
            avatar.setId(i.getId());
            // The avatar's user comes from mUserMap; it is null for a user not processed yet.
            avatar.setUser(mUserMap.get(i.getUser()));
            avatar.setParent(i.getParent());
            avatar.setTitle(i.getTitle());
            avatar.setHref(i.getHref());
            avatar.setObjectType(i.getObject_type());
            avatar.setTreatment(i.getTreatment());
        }
        toReturn.setAvatar(avatar);
        return toReturn;
    }

    /**
     * The list must be non-null. Null entries are dropped, and each converted treatment is also
     * stored in mTreatmentMap.
     */
    public RealmList<Treatment> processTreatments(List<TreatmentObject> treatments) {
        RealmList<Treatment> toReturn = new RealmList<>();
        for (TreatmentObject t : treatments) {
            if (t != null) {
                Treatment temp = processTreatment(t);
                toReturn.add(temp);
            }
        }
        return toReturn;
    }

    /**
     * Returns null for null input. Top and top-group come from strings, and the accent-stripped
     * name is kept next to the plain name.
     */
    public Treatment processTreatment(TreatmentObject t) {
        if (t == null) {
            return null;
        }
        Treatment temp = new Treatment();
        temp.setId(t.getId());
        temp.setObjectType(t.getObject_type());
        temp.setName(t.getName());
        temp.setParent(t.getParent());
        temp.setArticle(t.getArticle());
        temp.setTreatmentUnknown(t.getTreatment_unknown());
        temp.setPriority(t.getPriority());

        // equalsIgnoreCase makes "false" and "FALSE" both give false, and any other text such as
        // "true" or "1" gives true. A null value throws NullPointerException, for the top-group
        // flag on the next line as well.
        temp.setIsTop(!t.getTop().equalsIgnoreCase("false"));
        temp.setIsTopGroup(!t.getTop_group().equalsIgnoreCase("false"));

        // Holds a second copy of the name after Utils.stripAccents, alongside the unchanged name.
        temp.setNameDeAccent(Utils.stripAccents(t.getName()));

        // The treatment is stored only after all its fields are set, so the map never holds a
        // half-built entry.
        mTreatmentMap.put(temp.getId(), temp);
        return temp;
    }

    /**
     * The list must be non-null, and null entries are skipped. The author comes from mUserMap by
     * the message's user id: a message whose user id is 7 links the User that processUser stored
     * under 7, or null if none was stored.
     */
    public RealmList<Message> processMessages(List<MessageObject> message) {
        RealmList<Message> toReturn = new RealmList<>();
        for (MessageObject m : message) {
            if (m == null) {
                continue;
            }
            Message temp = convertMessageObjectToMessage(m,
                    mUserMap.get(m.getUser()));
            mMessageMap.put(temp.getId(), temp);
            toReturn.add(temp);
        }
        return toReturn;
    }

    /**
     * A null list gives an empty list, and null entries are skipped. The user value is copied as
     * given from the response, not looked up in mUserMap as the avatar's user is.
     */
    public RealmList<Image> convertToImages(List<ImageObject> images) {
        RealmList<Image> toReturn = new RealmList<>();
        if (images != null) {
            for (ImageObject i : images) {
                if (i == null) {
                    continue;
                }
                Image temp = new Image();
                temp.setId(i.getId());
                temp.setObjectType(i.getObject_type());
                temp.setHref(i.getHref());
                temp.setUser(i.getUser());
                temp.setTreatment(i.getTreatment());
                temp.setTitle(i.getTitle());
                temp.setParent(i.getParent());
                toReturn.add(temp);
            }
        }
        return toReturn;
    }

    /**
     * A null list gives an empty list. Null hrefs are not filtered out, so they become Attachments
     * with a null href.
     */
    private RealmList<Attachment> convertToAttachments(List<String> attachments) {
        RealmList<Attachment> toReturn = new RealmList<>();
        if (attachments != null) {
            for (String href : attachments) {
                Attachment a = new Attachment();
                a.setHref(href);
                toReturn.add(a);
            }
        }
        return toReturn;
    }
}
