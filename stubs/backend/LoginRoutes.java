package backend;

import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sign-in endpoints: users with login id, password and phone; a 4-digit OTP issued per phone id
 * and checked once; numbers added to the signed-in user; country codes; consent agreement;
 * dashboard data. The user of the last successful sign-in is the signed-in user.
 */
public final class LoginRoutes {

    public static final class User {
        public int id;
        public String loginId;
        public String password;
        public Phone phone;
        public boolean consentAgreed;
    }

    public static final class Phone {
        public long id;
        public String countryCode;
        public String number;
        public User user;
    }

    private static final Map<StubBackend, LoginRoutes> BY_BACKEND = Collections.synchronizedMap(new WeakHashMap<>());

    /** Region code to calling code, in the order the app lists them. */
    public final Map<String, String> countryCodes = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<Long, Phone> phones = new HashMap<>();
    private final Map<Long, String> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private User signedIn;

    /** The routes of backend b, for tests that read or change its state. */
    public static LoginRoutes of(StubBackend b) {
        return BY_BACKEND.get(b);
    }

    static void register(StubBackend b) {
        LoginRoutes r = new LoginRoutes();
        BY_BACKEND.put(b, r);
        r.countryCodes.put("IN", "+91");
        r.countryCodes.put("AE", "+971");
        r.addUser("fleetowner", "secret123", "IN", "9876543210");
        r.routes(b);
    }

    public synchronized User addUser(String loginId, String password, String countryCode, String number) {
        User user = new User();
        user.id = users.size() + 1;
        user.loginId = loginId;
        user.password = password;
        users.put(loginId, user);
        user.phone = phone(countryCode, number, user);
        return user;
    }

    public synchronized User user(String loginId) {
        return users.get(loginId);
    }

    /** The OTP last issued for the phone id and not yet used, else null. */
    public synchronized String otpFor(long phoneId) {
        return otps.get(phoneId);
    }

    private void routes(StubBackend b) {
        b.route("POST", "login", r -> {
            JsonObject body = r.json();
            User user = users.get(string(body, "username"));
            if (user == null || user.password == null || !user.password.equals(string(body, "password"))) {
                return StubBackend.Reply.error(401, "Invalid login id or password");
            }
            signedIn = user;
            JsonObject reply = new JsonObject();
            reply.add("user", userJson(user));
            return StubBackend.Reply.ok(reply);
        });
        b.route("POST", "login/number", r -> {
            String cc = r.param("country_code");
            String number = r.param("phone_number");
            if (!valid(cc, number)) return StubBackend.Reply.error(400, "Invalid phone number");
            Phone phone = phone(cc, number, null);
            issueOtp(phone);
            JsonObject reply = new JsonObject();
            reply.addProperty("message", "OTP sent to " + display(phone));
            reply.addProperty("number", display(phone));
            reply.addProperty("phoneId", phone.id);
            return StubBackend.Reply.ok(reply);
        });
        b.route("POST", "otp/send", r -> {
            Phone phone = phones.get(parseLong(r.param("phone_id")));
            if (phone == null) return StubBackend.Reply.error(404, "Unknown phone number");
            issueOtp(phone);
            return StubBackend.Reply.ok(numberJson(phone));
        });
        b.route("POST", "otp/validate", r -> {
            Phone phone = phones.get(parseLong(r.param("phone_id")));
            if (phone == null) return StubBackend.Reply.error(404, "Unknown phone number");
            String otp = otps.get(phone.id);
            if (otp == null || !otp.equals(r.param("otp"))) return StubBackend.Reply.error(400, "Invalid OTP");
            otps.remove(phone.id);
            boolean signUp = phone.user == null;
            if (signUp) {
                phone.user = addUser(phone.countryCode + phone.number, null, phone.countryCode, phone.number);
            }
            phone.user.phone = phone;
            signedIn = phone.user;
            JsonObject reply = new JsonObject();
            reply.add("userDataResponse", userJson(phone.user));
            reply.addProperty("isSignUp", signUp);
            return StubBackend.Reply.ok(reply);
        });
        b.route("POST", "user/phone", r -> {
            if (signedIn == null) return StubBackend.Reply.error(401, "Not signed in");
            String cc = r.param("country_code");
            String number = r.param("phone_number");
            if (!valid(cc, number)) return StubBackend.Reply.error(400, "Invalid phone number");
            Phone phone = phone(cc, number, null);
            if (phone.user != null && phone.user != signedIn) {
                return StubBackend.Reply.error(409, "This number belongs to another account");
            }
            phone.user = signedIn;
            if (Boolean.parseBoolean(r.param("verified"))) issueOtp(phone);
            return StubBackend.Reply.ok(numberJson(phone));
        });
        b.route("GET", "country_codes", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, String> e : countryCodes.entrySet()) {
                JsonObject code = new JsonObject();
                code.addProperty("country_code", e.getKey());
                code.addProperty("calling_code", e.getValue());
                list.add(code);
            }
            return StubBackend.Reply.ok(list);
        });
        b.route("GET", "consent", r -> signedIn == null
                ? StubBackend.Reply.error(401, "Not signed in") : StubBackend.Reply.ok(consentJson()));
        b.route("POST", "consent", r -> {
            if (signedIn == null) return StubBackend.Reply.error(401, "Not signed in");
            signedIn.consentAgreed = true;
            return StubBackend.Reply.ok(consentJson());
        });
        b.route("GET", "dashboard", r -> {
            if (signedIn == null) return StubBackend.Reply.error(401, "Not signed in");
            if (!signedIn.consentAgreed) return StubBackend.Reply.error(403, "Consent agreement required");
            JsonObject reply = userJson(signedIn);
            reply.add("fleet", HomeRoutes.of(b).summary());
            return StubBackend.Reply.ok(reply);
        });
    }

    /** The stored phone for the number (digits only), created for user if new. */
    private synchronized Phone phone(String countryCode, String number, User user) {
        String digits = number.replaceAll("\\D", "");
        for (Phone p : phones.values()) {
            if (p.countryCode.equals(countryCode) && p.number.equals(digits)) return p;
        }
        Phone phone = new Phone();
        phone.id = 1000 + phones.size();
        phone.countryCode = countryCode;
        phone.number = digits;
        phone.user = user;
        phones.put(phone.id, phone);
        return phone;
    }

    private synchronized void issueOtp(Phone phone) {
        otps.put(phone.id, String.format("%04d", random.nextInt(10000)));
    }

    private boolean valid(String countryCode, String number) {
        if (countryCode == null || number == null || !countryCodes.containsKey(countryCode)) return false;
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            return util.isValidNumber(util.parse(number, countryCode));
        } catch (Exception e) {
            return false;
        }
    }

    private String display(Phone phone) {
        return countryCodes.get(phone.countryCode) + " " + phone.number;
    }

    private JsonObject numberJson(Phone phone) {
        JsonObject o = new JsonObject();
        o.addProperty("id", phone.id);
        o.addProperty("number", display(phone));
        return o;
    }

    private JsonObject userJson(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("loginId", user.loginId);
        if (user.phone != null) {
            o.addProperty("phoneId", user.phone.id);
            o.addProperty("countryCode", user.phone.countryCode);
            o.addProperty("phoneNumber", user.phone.number);
        }
        return o;
    }

    private JsonObject consentJson() {
        JsonObject o = new JsonObject();
        o.addProperty("agreed", signedIn.consentAgreed);
        return o;
    }

    private static String string(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return -1;
        }
    }
}
