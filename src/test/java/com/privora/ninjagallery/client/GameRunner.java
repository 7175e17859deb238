package com.privora.ninjagallery.client;

import java.nio.file.Files;
import java.util.Collections;

import org.junit.runners.BlockJUnit4ClassRunner;

import stubhost.mixin.MixinBoot;

/** Runs a test class as the start runs the game: loaded by the game's class loader, the mods' mixins applied. */
public class GameRunner extends BlockJUnit4ClassRunner {
    public GameRunner(Class<?> test) throws Exception {
        super(MixinBoot.boot(Files.createTempDirectory("boot").toFile(), Collections.emptyList()).loadClass(test.getName()));
    }
}
