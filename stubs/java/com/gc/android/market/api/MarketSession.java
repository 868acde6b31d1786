// Stands in for the Market session, the client through which the update check asks the market service for this
// app's listing. It answers each AppsRequest from the catalog stubs/resources/market_catalog.txt (on the class
// path), building the reply with Market's own builders and passing request and reply through their wire form, as
// the service would; only the members that sysconfig/AppUpdateChecker calls.
package com.gc.android.market.api;

import com.gc.android.market.api.model.Market;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MarketSession {

    /** Receives the reply to one appended request: here always a Market.AppsResponse. */
    public interface Callback {
        void onResult(Market.ResponseContext context, Object response);
    }

    /** What the session sends with every request. */
    public static class RequestContext {
        String androidId;

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }
    }

    private final RequestContext context = new RequestContext();
    private final List<Market.AppsRequest> requests = new ArrayList<Market.AppsRequest>();
    private final List<Callback> callbacks = new ArrayList<Callback>();

    /** The stand-in service takes any account. */
    public void login(String email, String password) {
    }

    public RequestContext getContext() {
        return context;
    }

    public void append(Market.AppsRequest request, Callback callback) {
        requests.add(request);
        callbacks.add(callback);
    }

    /** Sends the appended requests and calls each callback with its reply, in order. */
    public void flush() throws IOException {
        List<String[]> catalog = readCatalog();
        for (int i = 0; i < requests.size(); i++) {
            Market.AppsRequest request = Market.AppsRequest.parseFrom(requests.get(i).toByteArray());
            byte[] reply = answer(request, catalog).toByteArray();
            callbacks.get(i).onResult(Market.ResponseContext.getDefaultInstance(), Market.AppsResponse.parseFrom(reply));
        }
        requests.clear();
        callbacks.clear();
    }

    /** A "pname:" query matches the app of that package name; other queries match nothing here. */
    private static Market.AppsResponse answer(Market.AppsRequest request, List<String[]> catalog) {
        List<String[]> matches = new ArrayList<String[]>();
        for (String[] entry : catalog) {
            if (request.getQuery().equals("pname:" + entry[0])) {
                matches.add(entry);
            }
        }
        Market.AppsResponse.Builder response = Market.AppsResponse.newBuilder();
        for (long i = request.getStartIndex(); i < matches.size(); i++) {
            if (request.hasEntriesCount() && response.getAppCount() >= request.getEntriesCount()) {
                break;
            }
            String[] entry = matches.get((int) i);
            Market.App.Builder app = Market.App.newBuilder().setPackageName(entry[0])
                    .setVersionCode(Integer.parseInt(entry[1])).setVersion(entry[2]).setTitle(entry[3])
                    .setAppType(Market.AppType.APPLICATION);
            if (request.getWithExtendedInfo()) {
                app.setExtendedInfo(Market.App.ExtendedInfo.newBuilder().setPackageName(entry[0])
                        .setRecentChanges(entry[4]));
            }
            response.addApp(app);
        }
        return response.build();
    }

    /** One app per line, tab-separated: package name, version code, version name, title, recent changes. */
    private static List<String[]> readCatalog() throws IOException {
        List<String[]> catalog = new ArrayList<String[]>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                MarketSession.class.getResourceAsStream("/market_catalog.txt"), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    catalog.add(line.split("\t", 5));
                }
            }
        }
        return catalog;
    }
}
