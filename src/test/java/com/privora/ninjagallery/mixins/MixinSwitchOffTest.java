/*
 * Boots the game runtime in a class-wide temporary folder with the mixin switch passed as false,
 * then runs the runtime check that the host distributes alone.
 */
package com.privora.ninjagallery.mixins;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The switch in ninjagallery_mixin.json turns the KG distribution mixin off. */
public class MixinSwitchOffTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void withTheSwitchOffTheHostDistributesAlone() throws Throwable {
        ClassLoader game = MixinRuntimeTest.boot(tmp.getRoot(), false);
        MixinRuntimeTest.run(game, "hostDistributedAlone");
    }
}
