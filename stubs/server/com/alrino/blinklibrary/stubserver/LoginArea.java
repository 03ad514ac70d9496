package com.alrino.blinklibrary.stubserver;

import com.google.gson.JsonObject;

import static com.alrino.blinklibrary.stubserver.StubServer.APP;

/** Phone login by OTP and logout (the user's details are in AccountArea). */
public class LoginArea implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final StubState state = server.state;

        // numberLoginOtp {number, type}: an OTP for a known number; 404 for an unknown one
        server.route("POST", APP + "numberLoginOtp", request -> {
            String number = request.field("number");
            if (number == null || state.userByPhone(number) == null) {
                return StubResponse.error(404, "No account with this number");
            }
            return otpSent(state, number);
        });

        // sendGuestOtp / sendSms {number, type[, email]}: an OTP for any number
        StubServer.Handler anyNumber = request -> {
            String number = request.field("number");
            if (number == null || number.isEmpty()) {
                return StubResponse.error(400, "Number is required");
            }
            return otpSent(state, number);
        };
        server.route("POST", APP + "sendGuestOtp", anyNumber);
        server.route("POST", APP + "sendSms", anyNumber);

        // verifyOtp {number, otp}
        server.route("POST", APP + "verifyOtp", request -> {
            String number = request.field("number");
            if (!state.checkOtp(number, request.field("otp"))) {
                return StubResponse.error(400, "Invalid code");
            }
            JsonObject data = new JsonObject();
            data.addProperty("number", number);
            data.addProperty("verified", true);
            // a guest sends this back as Token-Auth when it places or confirms an order
            data.addProperty("token", state.openSession("guest:" + number));
            return StubResponse.ok("Verified", data);
        });

        // login {number, otp, udid}: a session for the number's user; 401 for a wrong code
        server.route("POST", APP + "login", request -> {
            String number = request.field("number");
            JsonObject user = state.userByPhone(number);
            if (user == null) {
                return StubResponse.error(404, "No account with this number");
            }
            if (!state.checkOtp(number, request.field("otp"))) {
                return StubResponse.error(401, "Invalid code");
            }
            JsonObject data = user.deepCopy();
            String token = state.openSession(user.get("id").getAsString());
            data.addProperty("token", token);
            // the app takes the session from the "Session" header (PhoneLoginFragment)
            StubResponse response = StubResponse.ok("Logged in", data);
            response.headers.put("Session", token);
            return response;
        });

        server.route("POST", APP + "logout", request -> {
            String token = request.session();
            synchronized (state) {
                if (token == null || state.sessions.remove(token) == null) {
                    return StubResponse.error(401, "Unauthorized");
                }
            }
            return StubResponse.ok("Logged out", new JsonObject());
        });
    }

    private static StubResponse otpSent(StubState state, String number) {
        String otp = state.issueOtp(number);
        System.out.println("stub server: OTP for " + number + " is " + otp);
        JsonObject data = new JsonObject();
        data.addProperty("number", number);
        return StubResponse.ok("Code sent to " + number, data);
    }
}
