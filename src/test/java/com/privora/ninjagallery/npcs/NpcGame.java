package com.privora.ninjagallery.npcs;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

/** A game of the test class's own, started as NpcWorld.start does, in a folder of its own. */
public abstract class NpcGame {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        NpcWorld.start(tmp.getRoot());
    }
}
