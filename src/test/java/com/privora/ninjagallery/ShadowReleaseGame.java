package com.privora.ninjagallery;

import com.privora.ninjagallery.item.ItemShadowRelease;
import com.privora.ninjagallery.item.ModItems;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

import stubhost.Game;

/** A game of the test class's own with the registered Shadow Release, cleared before each test. */
public abstract class ShadowReleaseGame {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    protected static Game g;
    protected static ItemShadowRelease ITEM;

    @BeforeClass
    public static void start() throws Exception {
        g = ReleaseWorld.start(tmp.getRoot());
        ITEM = (ItemShadowRelease) ModItems.SHADOW_RELEASE;
    }

    @Before
    public void clear() {
        ReleaseWorld.clear();
    }
}
