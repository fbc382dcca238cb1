/*
 * Snapshot API front end. Count and Intent queries go straight to the object returned by
 * com.google.android.gms.games.d.a(client). Each asynchronous operation is wrapped in a
 * same-package request object (ft, fu, fv, fw or fx) that holds its arguments and is handed to the
 * client. Overloads funnel into a few core methods: both metadata-based opens and the plain
 * filename open end in the filename-plus-policy open. The single-snapshot overload builds a
 * metadata change and reuses the fx path. a(Bundle) reads metadata back out of a Bundle and needs
 * no client.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

public final class fs implements com.google.android.gms.games.snapshot.h {
    @Override
    public final int a(com.google.android.gms.common.api.r client) {
        return com.google.android.gms.games.d.a(client).K();
    }

    @Override
    public final Intent a(com.google.android.gms.common.api.r client, String title, boolean allowCreateSnapshot, boolean allowDeleteSnapshot, int maxSnapshots) {
        return com.google.android.gms.games.d.a(client).a(title, allowCreateSnapshot, allowDeleteSnapshot, maxSnapshots);
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, Snapshot snapshot, com.google.android.gms.games.snapshot.d changeMetadata) {
        return client.b(new fv(this, client, snapshot, changeMetadata));
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, SnapshotMetadata metadata) {
        // Opens by the filename taken from metadata.i(), with -1 as the conflict policy when the
        // caller gives none.
        return a(client, metadata.i(), -1);
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, SnapshotMetadata metadata, int conflictPolicy) {
        return a(client, metadata.i(), conflictPolicy);
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, String filename) {
        // -1 is the default conflict policy, the same value the metadata overload uses.
        return a(client, filename, -1);
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, String filename, int conflictPolicy) {
        // fu stores the policy as given; no range check is made at this point.
        return client.b(new fu(this, client, filename, conflictPolicy));
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, String filename, Snapshot snapshotContents) {
        // Rebuild a metadata change from the snapshot's own metadata before writing it
        SnapshotMetadata fromMeta = snapshotContents.a();
        // Fields a, b, c and e are copied from the snapshot's metadata and then passed to the
        // change entity constructor in the order a, b, d, e, c.
        com.google.android.gms.games.snapshot.e metadataForUpdate = new com.google.android.gms.games.snapshot.e();
        metadataForUpdate.a = fromMeta.k();
        metadataForUpdate.b = fromMeta.m();
        metadataForUpdate.c = fromMeta.o();
        // A value of -1 turns into null in the change, so for example an m() of -1 leaves that
        // field unset instead of writing -1. Calling longValue() here needs m() to have returned a
        // non-null value.
        if (metadataForUpdate.b.longValue() == -1) {
            metadataForUpdate.b = null;
        }
        metadataForUpdate.e = fromMeta.d();
        // d is cleared whenever e is set, so the entity never carries both at once.
        if (metadataForUpdate.e != null) {
            metadataForUpdate.d = null;
        }
        SnapshotMetadataChangeEntity metaDataDiff =
                new SnapshotMetadataChangeEntity(metadataForUpdate.a, metadataForUpdate.b, metadataForUpdate.d, metadataForUpdate.e, metadataForUpdate.c);
        // The caller's filename goes into fx's first name slot and this metadata's c() into the
        // second. That matches the explicit five-argument overload below.
        String fromFile = fromMeta.c();
        SnapshotContents fromContents = snapshotContents.b();
        return client.b(new fx(this, client, filename, fromFile, metaDataDiff, fromContents));
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, String fromFileName, String toFileName, com.google.android.gms.games.snapshot.d metadataChange, SnapshotContents contents) {
        return client.b(new fx(this, client, fromFileName, toFileName, metadataChange, contents));
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, boolean allowDelete) {
        // This request goes through client.a, while the other operations here use client.b.
        return client.a(new ft(this, client, allowDelete));
    }

    @Override
    public final SnapshotMetadata a(Bundle bundle) {
        SnapshotMetadata result = null;
        // Returns null when the bundle is null or lacks the SNAPSHOT_METADATA key, so callers must
        // check the result.
        if (bundle != null && bundle.containsKey("com.google.android.gms.games.SNAPSHOT_METADATA")) {
            result = (SnapshotMetadata) bundle.getParcelable("com.google.android.gms.games.SNAPSHOT_METADATA");
        }
        return result;
    }

    @Override
    public final void a(com.google.android.gms.common.api.r client, Snapshot snapshot) {
        com.google.android.gms.games.d.a(client).a(snapshot);
    }

    @Override
    public final int b(com.google.android.gms.common.api.r client) {
        return com.google.android.gms.games.d.a(client).L();
    }

    @Override
    public final com.google.android.gms.common.api.y b(com.google.android.gms.common.api.r client, SnapshotMetadata metadata) {
        // fw keeps the whole metadata but later sends only its c() value to the service.
        return client.b(new fw(this, client, metadata));
    }
}
