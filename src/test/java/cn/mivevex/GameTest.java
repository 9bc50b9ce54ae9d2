package cn.mivevex;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Each test starts its own game through the stand-in client main, as the program itself starts, and stops it after.
 */
public abstract class GameTest {
    protected Main game;

    @BeforeEach
    protected void startGame() {
        game = Main.start();
    }

    @AfterEach
    protected void stopGame() {
        game.stop();
    }
}
