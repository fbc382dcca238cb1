/*
 * Loads one container id and keeps it current. refresh() first takes any stored copy from
 * ContainerStore, then either has ContainerRefresher fetch at once (container mode) or has the
 * store load its default. Stored results return through ContainerResultCallback (fromDisk true)
 * and fetched ones through RefreshTimeCallback (fromDisk false, then saved); both end in
 * applyContainer, which records data and time, schedules the next refresh within twelve hours and
 * updates currentContainer. requestContainer and loadDefaultContainer are separate paths that
 * deliver an ff through LoadCallbackAdapter or straight from the store. The synchronized methods
 * share this object's lock with the callbacks' synchronized blocks.
 */
package com.google.android.gms.i;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.bb;
import com.google.android.gms.internal.aoz;
import com.google.android.gms.internal.apa;
import com.google.android.gms.internal.apc;
import com.google.android.gms.internal.apf;
import com.google.android.gms.internal.api;
import com.google.android.gms.internal.apk;
import com.google.android.gms.internal.aps;
import com.google.android.gms.internal.vp;
import com.google.android.gms.internal.vr;

import java.util.Iterator;

public final class ContainerLoader extends com.google.android.gms.common.api.a {
    final Context context;
    /**
     * Written inside synchronized methods and also by LoadCallbackAdapter without the lock;
     * b(Status) returns it whenever it is non-null.
     */
    volatile ff currentContainer;
    final t environment;
    private String version;
    final String containerId;
    final Looper callbackLooper;
    private final MainContainerListener mainCallback;
    final vp clock;
    final cq networkMonitor;
    private apc containerRequester;
    private ContainerStore containerStore;
    private ContainerRefresher refresher;
    /**
     * The df last applied; RefreshTimeCallback borrows its b when a fetched df has none, and its c
     * goes with every refresher.scheduleRefresh call.
     */
    com.google.android.gms.internal.df containerData;
    private RefreshCondition refreshCondition;
    private final int requestedVersion;
    /**
     * Saved with the data by saveContainer, so a stored copy is later applied with its original
     * age.
     */
    long lastRefreshTime;
    volatile boolean refreshPaused;

    private ContainerLoader(Context context, t environment, Looper looper, String id, int version, ContainerStore containerStore, ContainerRefresher refresher, apc containerRequester, vp clock, cq networkMonitor) {
        // A null looper falls back to the main looper, for both the superclass and callbackLooper.
        super(looper == null ? Looper.getMainLooper() : looper);
        this.context = context;
        this.environment = environment;
        this.callbackLooper = looper == null ? Looper.getMainLooper() : looper;
        this.containerId = id;
        this.requestedVersion = version;
        this.containerStore = containerStore;
        this.refresher = refresher;
        this.containerRequester = containerRequester;
        this.mainCallback = new MainContainerListener(this);
        this.containerData = new com.google.android.gms.internal.df();
        this.clock = clock;
        this.networkMonitor = networkMonitor;
        // refresher is already assigned, so setVersion also passes the cn version on to it.
        if (isContainerMode()) {
            setVersion(cn.a().c());
        }
    }

    public ContainerLoader(Context paramContext, t paramEnvironment, Looper paramLooper, String paramString, int paramInt, ServerUrlConfig paramServerUrlConfig) {
        this(paramContext, paramEnvironment, paramLooper, paramString, paramInt, new de(paramContext, paramString), new cz(paramContext, paramString, paramServerUrlConfig), new apc(paramContext), vr.c(), new bl("refreshing", vr.c()));
        // Runs after this(...) has built the requester, then copies the configured URL into its c
        // field.
        containerRequester.c = paramServerUrlConfig.url;
    }

    final synchronized void applyContainer(com.google.android.gms.internal.df data, long timestamp, boolean fromDisk) {
        // Stored data is ignored while refreshPaused is set; fetched data (fromDisk false) is
        // always applied.
        if (!(fromDisk && refreshPaused)) {
            if (a()) {
                ff previous = currentContainer;
            }
            containerData = data;
            lastRefreshTime = timestamp;
            // the next refresh is due twelve hours after the last one
            scheduleRefreshAt(Math.max(0, Math.min(43200000, (lastRefreshTime + 43200000) - clock.a())));
            a source = new a(context, environment.a(), containerId, timestamp, data);
            // The first result creates the ff with mainCallback; later results go into that same
            // object through a(source) instead of replacing it.
            if (currentContainer == null) {
                currentContainer = new ff(environment, callbackLooper, source, mainCallback);
            } else {
                currentContainer.a(source);
            }
            // Delivered only while a() is false and the rule set by refresh accepts it; otherwise
            // only the stored state changes.
            if (!a() && refreshCondition.isUsable(source)) {
                a(currentContainer);
            }
        }
    }

    @Override
    protected final com.google.android.gms.common.api.ae a(Status paramStatus) {
        return b(paramStatus);
    }

    final synchronized void scheduleRefreshAt(long paramLong) {
        if (refresher == null) {
            bo.c();
        } else {
            refresher.scheduleRefresh(paramLong, containerData.c);
        }
    }

    /**
     * Puts the data in c beside an empty db; ContainerResultCallback prefers c when reading it
     * back. Does nothing once the store is cleared.
     */
    final synchronized void saveContainer(com.google.android.gms.internal.df data) {
        if (containerStore != null) {
            aoz saved = new aoz();
            saved.a = lastRefreshTime;
            saved.b = new com.google.android.gms.internal.db();
            saved.c = data;
            containerStore.saveContainer(saved);
        }
    }

    public final void requestContainer(String paramString) {
        String str;
        Integer num;
        // -1 means no particular version, so the request carries null.
        if (requestedVersion != -1) {
            num = Integer.valueOf(requestedVersion);
        } else {
            num = null;
        }
        apc requester = containerRequester;
        String str2 = containerId;
        // The adapter keeps paramString so LoadedContainerListener can send the same request
        // again.
        LoadCallbackAdapter loadCallbackAdapter = new LoadCallbackAdapter(this, paramString);
        apk requests = new apk();
        apa request = new apa(str2, num, paramString);
        bb.a(request);
        Iterator it = requests.a.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            str = ((apa) it.next()).a;
            if (str.equals(request.a)) {
                str = String.valueOf(request.a);
                throw new IllegalArgumentException(new StringBuilder(String.valueOf(str).length() + 49).append("The container is already being requested. ").append(str).toString());
            }
        }
        requests.a.add(request);
        requester.a(requests, loadCallbackAdapter, new apf(requester, requests, api.a, loadCallbackAdapter));
    }

    final void refresh(boolean paramBoolean) {
        containerStore.setCallback(new ContainerResultCallback(this));
        refresher.setCallback(new RefreshTimeCallback(this));
        aps resource = containerStore.getContainer(requestedVersion);
        if (resource != null) {
            currentContainer = new ff(environment, callbackLooper, new a(context, environment.a(), containerId, 0L, resource), mainCallback);
        }
        // Set before the fetch or default load below, because applyContainer, reached from both
        // callbacks, dereferences it; true rejects data older than twelve hours.
        refreshCondition = new FreshnessCondition(this, paramBoolean);
        if (isContainerMode()) {
            refresher.scheduleRefresh(0L, "");
        } else {
            containerStore.loadDefault();
        }
    }

    protected final ContainerHolder b(Status paramStatus) {
        // An existing container wins over any status, so callers get it even for a failure status.
        if (currentContainer != null) {
            return currentContainer;
        }
        if (paramStatus == Status.d) {
            bo.a();
        }
        return new ff(paramStatus);
    }

    final synchronized void setVersion(String version) {
        this.version = version;
        if (this.refresher != null) {
            this.refresher.setVersion(version);
        }
    }

    final synchronized String getVersion() {
        return this.version;
    }

    final boolean isContainerMode() {
        cn manager = cn.a();
        // True only when cn reports CONTAINER or CONTAINER_DEBUG and its d() equals this
        // containerId.
        if ((manager.b() == co.CONTAINER || manager.b() == co.CONTAINER_DEBUG) && this.containerId.equals(manager.d())) {
            return true;
        }
        return false;
    }

    private void refreshFromNetwork() {
        refresh(false);
    }

    private void refreshFromCache() {
        refresh(true);
    }

    public final void loadDefaultContainer() {
        // Unlike refresh, the found container goes straight to a(...) with
        // DefaultContainerListener and is not kept in currentContainer.
        aps resource = this.containerStore.getContainer(this.requestedVersion);
        if (resource != null) {
            a source = new a(this.context, this.environment.a(), this.containerId, 0L, resource);
            a(new ff(this.environment, this.callbackLooper, source, new DefaultContainerListener(this)));
        } else {
            bo.a();
            a(b(new Status(10, "Default was requested, but no default container was found", null)));
        }
        // From here scheduleRefreshAt only calls bo.c() and saveContainer does nothing, since both
        // check for null.
        this.refresher = null;
        this.containerStore = null;
    }
}
