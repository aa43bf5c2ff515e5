/*
 * Unit tests for config loading failures and for the PayErrCode fallback.
 */
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import play.test.UnitTest;

import syvevo.config.WeixinAppConfigFile;
import syvevo.constants.PayErrCode;
import syvevo.exception.WeixinException;

public class BasicTest extends UnitTest {

    @Test
    public void appConfigNeedsItsFileAndRequiredKeys() throws Exception {
        File conf = File.createTempFile("wxapp", ".conf");
        conf.deleteOnExit();
        // The file omits app_secret, so loading it must fail; the second path adds a suffix to
        // name a file that does not exist.
        Files.write(conf.toPath(), "app_id=wx1\napp_token=token\n".getBytes("UTF-8"));
        for (String fileName : new String[] {conf.getPath(), conf.getPath() + ".missing"}) {
            try {
                new WeixinAppConfigFile(fileName);
                fail(fileName);
            } catch (WeixinException e) {
                // expected
            }
        }
    }

    @Test
    public void unknownPayErrCodesAreOtherError() {
        // Both null and an unknown code must map to OTHER_ERROR instead of null.
        assertEquals(PayErrCode.OTHER_ERROR, PayErrCode.get(null));
        assertEquals(PayErrCode.OTHER_ERROR, PayErrCode.get("ordernotexist"));
    }

}
