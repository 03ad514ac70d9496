package com.alrino.blinklibrary.stubserver;

import com.google.gson.JsonObject;

import static com.alrino.blinklibrary.stubserver.StubServer.APP;

/** Sign-up of a new user with the code sent to the number (sendSms). */
public class SignUpArea implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final StubState state = server.state;

        // userRegister {usrname, pwd, socialId, socialPlatform, fullname, description, phone,
        // email, uid, code}: a new user for an unused number and email, with a session
        server.route("POST", APP + "userRegister", request -> {
            String fullname = request.field("fullname");
            String email = request.field("email");
            String phone = request.field("phone");
            if (fullname == null || fullname.isEmpty() || email == null || email.isEmpty()
                    || phone == null || phone.isEmpty()) {
                return StubResponse.error(400, "Name, email and phone are required");
            }
            // the code was sent to the number without "+"; the request may carry it with one
            String number = phone.startsWith("+") ? phone.substring(1) : phone;
            synchronized (state) {
                if (state.userByPhone(number) != null) {
                    return StubResponse.error(400, "This number is already registered");
                }
                if (StubState.find(state.seed.getAsJsonArray("users"), "email", email) != null) {
                    return StubResponse.error(400, "This email is already registered");
                }
                if (!state.checkOtp(number, request.field("code"))) {
                    return StubResponse.error(400, "Invalid code");
                }
                JsonObject user = new JsonObject();
                String id = state.newId();
                user.addProperty("id", id);
                user.addProperty("uId", id);
                user.addProperty("fullname", fullname);
                user.addProperty("email", email);
                user.addProperty("phone", number);
                user.addProperty("verifystatus", "1");
                user.addProperty("loyalty_points", "0");
                user.addProperty("wallet_balance", "0");
                state.seed.getAsJsonArray("users").add(user);

                JsonObject data = user.deepCopy();
                String token = state.openSession(id);
                data.addProperty("token", token);
                // the app takes the session from the "Session" header (SignUpFragment)
                StubResponse response = StubResponse.ok("Registered", data);
                response.headers.put("Session", token);
                return response;
            }
        });
    }
}
