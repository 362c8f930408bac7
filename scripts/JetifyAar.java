// usage: java -cp 'target/jetifier/*' scripts/JetifyAar.java <in.aar> <out.aar>
// Rewrites an AAR built on the old support library (android.support.*) to androidx, with the
// jetifier-processor from Maven Central and its bundled default mapping.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

public class JetifyAar {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
        processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), false, false);
    }
}
