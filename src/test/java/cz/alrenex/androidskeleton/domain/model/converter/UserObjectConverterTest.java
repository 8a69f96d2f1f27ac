/*
 * Tests the converter between the server's UserObject and the User model, covering the nested
 * avatar, addresses, phones, emails and assistant links, and also the conversion back to
 * UserObject. A full surgeon fixture checks the field mapping in both directions, and a minimal
 * user checks which lists stay null. A country test checks how regions are grouped and how the
 * caller's region list is consumed.
 */
package cz.alrenex.androidskeleton.domain.model.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.alrenex.androidskeleton.domain.model.Address;
import cz.alrenex.androidskeleton.domain.model.Country;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.response.object.CountryObject;
import cz.alrenex.androidskeleton.domain.response.object.RegionObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserObjectConverterTest {

    /**
     * The avatar's "user" is 7, the surgeon's own id. The address carries region and city as
     * objects, but its destination uses plain ids.
     */
    private static final String SURGEON = "{'id':7,'object_type':'user','type':1,'name':'Dr. Novak','assistant':false,"
            + "'transparent':true,'login_hash':'h','default_language':'cs','created_at':'2016-05-04T12:00:00+0200',"
            + "'phones':['+420 1'],'emails':['novak@example.com'],'members':[12,13],'reviews':{'rating':4.5,'total':20},"
            + "'avatar':{'id':70,'object_type':'image','href':'http://i/70','user':7},"
            + "'addresses':[{'id':100,'object_type':'address','street':'Main 1','region':{'id':5,'name':'Prague'},"
            + "  'city':{'id':6,'name':'Prague 1'},'phone':['+420 2'],"
            + "  'destination':{'object_type':'destination','country':'CZ','city':6,'region':5,'name':'Clinic'}}]}";

    @Test
    public void userObjectBecomesUserAndBack() {
        UserObjectConverter converter = new UserObjectConverter();
        User user = converter.convertUserObjectToUser(new Gson().fromJson(SURGEON, UserObject.class));

        assertEquals("Dr. Novak", user.getName());
        assertTrue(user.isTransparent());
        // Rating and total come from the nested "reviews" object.
        assertEquals(4.5f, user.getRating(), 0f);
        assertEquals(20, user.getTotal());
        // The "+0200" offset is subtracted, so 12:00 local time is 10:00 UTC.
        assertEquals(Instant.parse("2016-05-04T10:00:00Z").toEpochMilli(), user.getCreatedAt().getTime());
        // Each phone and email string becomes its own model object holding that string.
        assertEquals("+420 1", user.getPhones().get(0).getNumber());
        assertEquals("novak@example.com", user.getEmails().get(0).getEmail());
        // Each id in "members" becomes an assisting-to entry with that doctor id, in list order,
        // so entry 1 is 13.
        assertEquals(13, user.getAssistingTo().get(1).getDoctorId());
        // Because the avatar names the user's own id, it links back to this very User instance.
        assertSame(user, user.getAvatar().getUser());
        Address address = user.getAddresses().get(0);
        assertEquals("Main 1", address.getStreet());
        assertEquals("Prague", address.getRegion().getName());
        assertEquals(6, address.getCity().getId());
        assertEquals("CZ", address.getDestination().getCountry());
        assertEquals("+420 2", address.getPhone().get(0).getNumber());

        // Converting back restores the nested names and turns the avatar's linked User into its id
        // again.
        UserObject back = converter.convertUserToUserObject(user);
        assertEquals("Prague 1", back.getAddresses().get(0).getCity().getName());
        assertEquals("Clinic", back.getAddresses().get(0).getDestination().getName());
        assertEquals(7, back.getAvatar().getUser());
    }

    @Test
    public void listsMissingFromTheServerStayUnset() {
        User user = new UserObjectConverter().convertUserObjectToUser(
                new Gson().fromJson("{'id':8,'name':'Eva','addresses':[null]}", UserObject.class));

        assertNull(user.getPhones());
        assertNull(user.getEmails());
        assertNull(user.getAssistingTo());
        assertNull(user.getAvatar());
        // Without "reviews", total defaults to 0.
        assertEquals(0, user.getTotal());
        // A null address entry is kept as null.
        assertEquals(1, user.getAddresses().size());
        assertNull(user.getAddresses().get(0));
    }

    @Test
    public void regionsGoToTheirCountryAndAreTakenFromTheList() {
        Gson gson = new Gson();
        List<CountryObject> countries = gson.fromJson("[{'id':'CZ','name':'Czechia'},{'id':'SK','name':'Slovakia'}]",
                new TypeToken<List<CountryObject>>() { }.getType());
        List<RegionObject> regions = gson.fromJson("[{'id':1,'name':'Prague','country':'CZ'},"
                        + "{'id':2,'name':'Bratislava','country':'SK'},{'id':3,'name':'Vienna','country':'AT'},"
                        + "{'id':4,'name':'Brno','country':'CZ'}]",
                new TypeToken<List<RegionObject>>() { }.getType());

        // The regions list passed in is changed by the call.
        List<Country> result = new UserObjectConverter().convertCountries(countries, regions);

        // The Czech regions Prague and Brno go to CZ in the order they appear in the region list.
        assertEquals(2, result.get(0).getRegions().size());
        assertEquals("Brno", result.get(0).getRegions().get(1).getName());
        // Country order follows the countries list, so SK comes second.
        assertEquals("Bratislava", result.get(1).getRegions().get(0).getName());
        // Only the region of no listed country is left in the caller's list.
        assertEquals(1, regions.size());
        assertEquals(3, regions.get(0).getId());
    }
}
