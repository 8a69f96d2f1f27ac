/*
 * Converts users between the response shape (UserObject) and the Realm shape (User) in both
 * directions, and also builds avatars, addresses and countries with their regions. The
 * response-to-Realm direction leaves the phone, email, address and assistant lists unset when the
 * response lacks them, instead of creating empty lists. The Realm-to-response direction carries
 * back only the id, name, transparency, addresses and avatar. convertAddress is public and is also
 * used by ResponseObjectProcessor.processUser. Each instance holds its own date format.
 */
package cz.alrenex.androidskeleton.domain.model.converter;

import android.text.TextUtils;
import android.util.Log;

import cz.alrenex.androidskeleton.domain.model.Address;
import cz.alrenex.androidskeleton.domain.model.AssistingTo;
import cz.alrenex.androidskeleton.domain.model.Avatar;
import cz.alrenex.androidskeleton.domain.model.City;
import cz.alrenex.androidskeleton.domain.model.Country;
import cz.alrenex.androidskeleton.domain.model.Destination;
import cz.alrenex.androidskeleton.domain.model.Email;
import cz.alrenex.androidskeleton.domain.model.Phone;
import cz.alrenex.androidskeleton.domain.model.Region;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.response.object.CountryObject;
import cz.alrenex.androidskeleton.domain.response.object.ImageObject;
import cz.alrenex.androidskeleton.domain.response.object.RegionObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserObjectConverter {

    public static final String TAG = UserObjectConverter.class.getName();

    /**
     * Built once per instance in the constructor with the same pattern ResponseObjectProcessor
     * uses, but as a separate object.
     */
    private SimpleDateFormat dateFormat;

    public UserObjectConverter() {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    }

    /**
     * userObject must not be null. Login hash, reviews and members are copied here but not in
     * ResponseObjectProcessor.processUser.
     */
    public User convertUserObjectToUser(UserObject userObject) {

        // Unlike ResponseObjectProcessor.processUser, this method never writes to a shared user
        // map. Its avatar is linked straight to the User built here.
        User user = new User();
        user.setId(userObject.getId());
        user.setObjectType(userObject.getObjectType());
        user.setPresentationLevel(userObject.getPresentationLevel());
        user.setType(userObject.getType());

        user.setLoginHash(userObject.getLoginHash());
        user.setIsTransparent(userObject.isTransparent());

        // Rating and total are copied together only when a reviews object exists; otherwise the
        // User keeps its defaults for both.
        if(userObject.getReviews() != null) {
            user.setRating(userObject.getReviews().getRating());
            user.setTotal(userObject.getReviews().getTotal());
        }

        // Addresses stay unset, not empty, when absent. A null entry in the list is added as null,
        // because convertAddress returns null for it.
        if(userObject.getAddresses() != null) {
            RealmList<Address> addresses = new RealmList<>();
            Address address;

            for(UserObject.Address a : userObject.getAddresses()) {
                address = convertAddress(a);
                addresses.add(address);
            }

            user.setAddresses(addresses);
        }
        user.setIsAssistant(userObject.isAssistant());

        // Each member id becomes one AssistingTo holding that id as the doctor id, in the same
        // order as the list.
        if(userObject.getMembers() != null) {
            RealmList<AssistingTo> members = new RealmList<>();
            AssistingTo assistingTo;

            for(Long doctorId : userObject.getMembers()) {
                assistingTo = new AssistingTo();
                assistingTo.setDoctorId(doctorId);
                members.add(assistingTo);
            }
            user.setAssistingTo(members);
        }

        if(userObject.getPhones() != null) {
            RealmList<Phone> phones = new RealmList<>();
            Phone p;

            for(String phone : userObject.getPhones()) {
                p = new Phone();
                p.setNumber(phone);
                phones.add(p);
            }

            user.setPhones(phones);
        }

        if(userObject.getEmails() != null) {
            RealmList<Email> emails = new RealmList<>();
            Email e;

            for(String mail : userObject.getEmails()) {
                e = new Email();
                e.setEmail(mail);
                emails.add(e);
            }
            user.setEmails(emails);
        }

        user.setDefaultLanguage(userObject.getDefaultLanguage());
        user.setName(userObject.getName());
        // Each date is parsed on its own, so one that fails to parse leaves the other set.
        try {
            if (!TextUtils.isEmpty(userObject.getCreatedAt())) {
                user.setCreatedAt(dateFormat.parse(userObject.getCreatedAt()));
            }
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(userObject.getLastActivityAt())) {
                user.setLastActivityAt(dateFormat.parse(userObject.getLastActivityAt()));
            }
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }

        // Runs after every other field is set. It passes the User under construction, so the
        // avatar points back to its owner even if that user is in no map.
        Avatar avatar = convertAvatar(userObject.getAvatar(), user);
        user.setAvatar(avatar);

        return user;
    }

    /**
     * Returns null for a null image. Otherwise it copies the image fields and links the avatar to
     * the given User, which may itself be null.
     */
    public Avatar convertAvatar(ImageObject a, User u) {
        Avatar avatar;
        if (a == null) {
            avatar = null;
        } else {
            avatar = new Avatar();
            avatar.setId(a.getId());
            avatar.setObjectType(a.getObject_type());
            avatar.setHref(a.getHref());
            avatar.setParent(a.getParent());
            avatar.setTitle(a.getTitle());
            avatar.setTreatment(a.getTreatment());
            avatar.setUser(u);
        }
        return avatar;
    }

    /**
     * Returns null for null input. Region, city, destination and the phone list are each null when
     * missing from the response, so callers must handle null parts. Destination fields are copied
     * value for value, with no lookup.
     */
    public Address convertAddress(UserObject.Address a) {
        Address address;

        if(a == null) {
            address = null;

        } else {

            Region region = null;
            if(a.getRegion() != null) {
                region = new Region();
                region.setId(a.getRegion().getId());
                region.setName(a.getRegion().getName());
            }

            City city = null;
            if(a.getCity() != null) {
                city = new City();
                city.setName(a.getCity().getName());
                city.setId(a.getCity().getId());
            }

            Destination destination = null;
            if(a.getDestination() != null) {
                destination = new Destination();
                destination.setName(a.getDestination().getName());
                destination.setCity(a.getDestination().getCity());
                destination.setObjectType(a.getDestination().getObjectType());
                destination.setCountry(a.getDestination().getCountry());
                destination.setRegion(a.getDestination().getRegion());
            }

            RealmList<Phone> phones = null;
            if(a.getPhone() != null) {
                phones = new RealmList<>();
                // The size is read once and items are fetched by index, so phone order matches the
                // response.
                int count = a.getPhone().size();
                for(int i = 0; i < count;i++) {
                    Phone phone = new Phone();
                    phone.setNumber(a.getPhone().get(i));
                    phones.add(phone);
                }
            }

            address = new Address();
            address.setId(a.getId());
            address.setCity(city);
            address.setDestination(destination);
            address.setObjectType(a.getObjectType());
            address.setStreet(a.getStreet());
            address.setRegion(region);
            address.setPhone(phones);
        }
        return address;
    }

    /**
     * Both lists must be non-null. Each country collects the regions whose country equals its id,
     * and every matched region is removed from the caller's region list. Example: countries [1, 2]
     * and regions [a→1, b→2, c→1, d→3] give country 1 the regions a and c, and country 2 the
     * region b. The caller's list is left as [d], the regions that matched no country.
     */
    public RealmList<Country> convertCountries(List<CountryObject> country, List<RegionObject> region) {
        RealmList<Country> toReturn = new RealmList<>();
        for(CountryObject c : country) {
            Country tempCountry = new Country();
            tempCountry.setName(c.getName());
            tempCountry.setId(c.getId());
            RealmList<Region> regions = new RealmList<>();
            Region tempRegion;
            Iterator<RegionObject> iterator = region.iterator();
            while(iterator.hasNext()) {
                RegionObject r = iterator.next();
                // equals compares the region's country value with the country id. A region whose
                // country value is null fails here with NullPointerException.
                if(r.getCountry().equals(tempCountry.getId())) {
                    tempRegion = new Region();
                    tempRegion.setId(r.getId());
                    tempRegion.setName(r.getName());
                    regions.add(tempRegion);
                    // Removing the match means a region goes only to the first matching country,
                    // and later countries scan a shorter list. The region list must support
                    // Iterator.remove.
                    iterator.remove();
                }
            }
            tempCountry.setRegions(regions);
            toReturn.add(tempCountry);
        }
        return toReturn;
    }

    /**
     * Only id, name, transparency, addresses and avatar are filled; every other field keeps the
     * UserObject defaults. Addresses stay null when the User has none, and a User with an empty
     * list gets an empty list.
     */
    public UserObject convertUserToUserObject(User user) {
        UserObject userObject = new UserObject();
        userObject.setId(user.getId());
        userObject.setName(user.getName());
        userObject.setTransparent(user.isTransparent());

        List<UserObject.Address> addresses = null;
        if (user.getAddresses() != null) {
            addresses = new ArrayList<>();
            for (Address realmAddress : user.getAddresses()) {
                UserObject.Address address = new UserObject.Address();

                UserObject.Address.Region region = null;
                if (realmAddress.getRegion() != null) {
                    region = new UserObject.Address.Region();
                    region.setId(realmAddress.getRegion().getId());
                    region.setName(realmAddress.getRegion().getName());
                }

                UserObject.Address.City city = null;
                if (realmAddress.getCity() != null) {
                    city = new UserObject.Address.City();
                    city.setId(realmAddress.getCity().getId());
                    city.setName(realmAddress.getCity().getName());
                }

                UserObject.Address.Destination destination = null;
                if (realmAddress.getDestination() != null) {
                    destination = new UserObject.Address.Destination();
                    destination.setName(realmAddress.getDestination().getName());
                    destination.setCity(realmAddress.getDestination().getCity());
                    // The Realm getter getObjectType maps onto the response setter setObject_type,
                    // and the address does the same below.
                    destination.setObject_type(realmAddress.getDestination().getObjectType());
                    destination.setCountry(realmAddress.getDestination().getCountry());
                    destination.setRegion(realmAddress.getDestination().getRegion());
                }

                List<String> phones = null;
                if (realmAddress.getPhone() != null) {
                    phones = new ArrayList<>();
                    for (Phone realmPhone : realmAddress.getPhone()) {
                        String phone = realmPhone.getNumber();
                        phones.add(phone);
                    }
                }

                address.setId(realmAddress.getId());
                address.setCity(city);
                address.setDestination(destination);
                address.setObject_type(realmAddress.getObjectType());
                address.setStreet(realmAddress.getStreet());
                address.setRegion(region);
                address.setPhone(phones);

                addresses.add(address);
            }
        }
        userObject.setAddresses(addresses);

        if (user.getAvatar() != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setId(user.getAvatar().getId());
            imageObject.setHref(user.getAvatar().getHref());
            imageObject.setObject_type(user.getAvatar().getObjectType());
            imageObject.setParent(user.getAvatar().getParent());
            imageObject.setTitle(user.getAvatar().getTitle());
            imageObject.setTreatment(user.getAvatar().getTreatment());
            // The image's user is set to the owning user's id, not to a user read from the avatar.
            imageObject.setUser(user.getId());
            userObject.setAvatar(imageObject);
        }

        return userObject;
    }
}
