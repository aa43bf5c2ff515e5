import org.junit.Test;

import play.test.UnitTest;

public class BasicTest extends UnitTest {

    @Test
    public void aVeryImportantThingToTest() {
        // Placeholder assertion that always passes; it only checks the test harness runs.
        assertEquals(2L, 2L);
    }

}
