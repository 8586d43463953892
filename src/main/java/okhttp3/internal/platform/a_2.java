package okhttp3.internal.platform;

import markers.DefaultConstructorMarker;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

import org.conscrypt.Conscrypt;
import org.conscrypt.ConscryptHostnameVerifier;

import app.util.Checks;

import reflect.ReflectionUtils;

import errors.NullValueException;

import collections.CollectionUtils;

import platform.Platform;

public final class a_2 extends Platform {
    private static short[] $ = {11872, 11901, 11880, 11809, 11884, 11872, 11873, 11900, 11884, 11901, 11894, 11903, 11899, 11809, 11852, 11872, 11873, 11900, 11884, 11901, 11894, 11903, 11899, 11819, 11865, 11882, 11901, 11900, 11878, 11872, 11873, 5218, 5198, 5199, 5202, 5186, 5203, 5208, 5201, 5205, 5135, 5199, 5188, 5206, 5233, 5203, 5198, 5207, 5192, 5189, 5188, 5203, 5219, 5204, 5192, 13319, 5203, 5204, 5202, 5205, 5228, 5184, 5199, 5184, 5190, 5188, 5203, 5129, 5205, 5203, 5204, 5188, 5128, 5135, 5187, 5204, 5192, 5197, 5189, 5129, 5128, 3123, 3119, 3107, 3115, 3109, 3124, 3078, 3105, 3107, 3124, 3119, 3122, 3129, 5243, 5241, 5220, 5247, 5220, 5224, 5220, 5223, 5240, 4474, 4449, 4472, 4472, 4404, 4471, 4469, 4474, 4474, 4475, 4448, 4404, 4470, 4465, 4404, 4471, 4469, 4455, 4448, 4404, 4448, 4475, 4404, 4474, 4475, 4474, 4409, 4474, 4449, 4472, 4472, 4404, 4448, 4461, 4452, 4465, 4404, 4479, 4475, 4448, 4472, 4477, 4474, 4410, 4437, 4454, 4454, 4469, 4461, 4392, 4416, 4394, 4123, 4099, 4124, 4086, 4086, 4073, 4070, 4042, 4043, 4049, 4032, 4061, 4049, 3979, 4034, 4032, 4049, 4076, 4043, 4054, 4049, 4036, 4043, 4038, 4032, 3981, 3975, 4081, 4073, 4086, 3975, 3977, 3973, 4053, 4055, 4042, 4051, 4044, 4033, 4032, 4055, 3980, 7171, 7215, 7214, 7219, 7203, 7218, 7225, 7216, 7220, 7278, 7207, 7205, 7220, 7172, 7205, 7206, 7201, 7221, 7212, 7220, 7192, 7285, 7280, 7289, 7188, 7218, 7221, 7219, 7220, 7181, 7201, 7214, 7201, 7207, 7205, 7218, 7272, 7273, 9976, 9976, 9959, 9947, 9962, 9977, 9962, 9958, 9966, 9983, 9966, 9977, 9976, 5639, 5706, 5711, 5702, 5675, 5645, 5642, 5644, 5643, 5682, 5662, 5649, 5662, 5656, 5658, 5645, 37, 42, 47, 35, 40, 50, 4, 51, 47, 42, 34, 35, 52, 104, 53, 53, 42, 21, 41, 37, 45, 35, 50, 0, 39, 37, 50, 41, 52, 63, 110, 21, 21, 10, 21, 41, 37, 45, 35, 50, 0, 39, 37, 50, 41, 52, 63, 111, 102, 40, 41, 50, 102, 53, 51, 54, 54, 41, 52, 50, 35, 34, 102, 41, 40, 102, 5, 41, 40, 53, 37, 52, 63, 54, 50};
    public static final  a_3 f = new a_3((DefaultConstructorMarker) null);
    /**
     * True only when the probe class loads, Conscrypt reports itself available and its version is
     * at least 2.1.0.
     */
    public static final  boolean e;
    public final  Provider d;
    static {
        boolean available = false;
        try {
            Class.forName($(0, 31, 11791));
            if (Conscrypt.isAvailable() && f.a(2, 1, 0)) {
                available = true;
            }
        } catch (ClassNotFoundException unused) {
        }
        e = available;
    }
    @Override
    public void e(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols) {
        Checks.checkNotNullParameter(protocols, $(94, 103, 5131));
        // Sockets not backed by Conscrypt are left untouched.
        if (Conscrypt.isConscrypt(sslSocket)) {
            // A null hostname skips both session tickets and setting the host name.
            if (hostname != null) {
                Conscrypt.setUseSessionTickets(sslSocket, true);
                Conscrypt.setHostname(sslSocket, hostname);
            }
            ArrayList arrayList = new ArrayList();
            for (Object next : protocols) {
                // HTTP_1_0 is dropped. The remaining protocols keep their order and are passed by
                // their string names.
                if (((Protocol) next) != Protocol.HTTP_1_0) {
                    arrayList.add(next);
                }
            }
            ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(((Protocol) it.next()).toString());
            }
            Object[] array = arrayList2.toArray(new String[0]);
            if (array != null) {
                Conscrypt.setApplicationProtocols(sslSocket, (String[]) array);
                return;
            }
            throw new NullValueException($(103, 155, 4372));
        }
    }
    public a_2() {
        // The provider supplies its own trust manager. A null build fails the check below.
        Provider build = Conscrypt.newProviderBuilder().provideTrustManager(true).build();
        Checks.checkNotNull(build, $(31, 81, 5153));
        this.d = build;
    }
    @Override
    public void d(SSLSocketFactory socketFactory) {
        Checks.checkNotNullParameter(socketFactory, $(81, 94, 3136));
        if (Conscrypt.isConscrypt(socketFactory)) {
            // Engine-based sockets are enabled only on Conscrypt factories. Other factories are
            // left as they are.
            Conscrypt.setUseEngineSocket(socketFactory, true);
        }
    }
    @Override
    public void f(X509TrustManager trustManager) {
        // Trust managers Conscrypt does not own are left unchanged.
        if (Conscrypt.isConscrypt(trustManager)) {
            Conscrypt.setHostnameVerifier(trustManager, (ConscryptHostnameVerifier) a_2$b.a);
        }
    }
    @Override
    public String h(SSLSocket sslSocket) {
        // Returns null for any socket Conscrypt does not own.
        if (Conscrypt.isConscrypt(sslSocket)) {
            return Conscrypt.getApplicationProtocol(sslSocket);
        }
        return null;
    }
    @Override
    public SSLContext m() throws NoSuchAlgorithmException {
        Provider provider = this.d;
        // The context comes from the Conscrypt provider held in d, not from the platform default.
        SSLContext instance = SSLContext.getInstance($(155, 158, 4175), provider);
        Checks.checkNotNull(instance, $(158, 197, 4005));
        return instance;
    }
    @Override
    public X509TrustManager n() throws java.security.KeyManagementException {
        X509TrustManager defaultX509TrustManager = Conscrypt.getDefaultX509TrustManager();
        Checks.checkNotNull(defaultX509TrustManager, $(197, 235, 7232));
        return defaultX509TrustManager;
    }
    @Override
    public X509TrustManager o(SSLSocketFactory sslSocketFactory) {
        X509TrustManager x509TrustManager;
        // Only Conscrypt factories are read reflectively. Other factories go to the base
        // implementation.
        if (!Conscrypt.isConscrypt(sslSocketFactory)) {
            x509TrustManager = super.o(sslSocketFactory);
        } else {
            try {
                Object readField = ReflectionUtils.readField(sslSocketFactory, Object.class, $(235, 248, 9867));
                // A null first field yields a null trust manager instead of an exception.
                if (readField != null) {
                    x509TrustManager = ReflectionUtils.readField(readField, X509TrustManager.class, $(248, 264, 5759));
                } else {
                    x509TrustManager = null;
                }
            } catch (Exception e) {
                // Any reflection failure is wrapped, so callers see a single unchecked exception
                // type.
                throw new UnsupportedOperationException($(264, 339, 70), e);
            }
        }
        return x509TrustManager;
    }
    public static final class a_3 {
        public a_3(DefaultConstructorMarker defaultConstructorMarker) {
        }
        // True when the installed Conscrypt version is at least major.minor.patch.
        public final boolean a(int major, int minor, int patch) {
            // Compares major, then minor, then patch. For a(2, 1, 0): 3.0.0 passes on major, 2.0.9
            // fails on minor, and 2.1.0 passes because an equal patch counts.
            Conscrypt.Version version = Conscrypt.version();
            if (version.major() != major) {
                return version.major() > major;
            }
            if (version.minor() != minor) {
                return version.minor() > minor;
            }
            if (version.patch() < patch) {
                return false;
            }
            return true;
        }
    }
    // Decodes a slice of the XOR-encoded character table.
    private static String $(int start, int end, int iv)
    {
        // end is exclusive, so a start equal to end yields an empty string.
        char[] buf = new char[end - start];
        for (int i = 0; i < end - start; i++)
        {
            buf[i] = (char) ($[start + i] ^ iv);
        }
        return new String(buf);
    }
}
