/*
 * Checks a TLS peer's host name against the subject alternative names of the first certificate in
 * the session. IP literals are compared with type 7 (IP address) entries, and other hosts are
 * lowercased and compared with type 2 (DNS name) entries. A DNS entry matches either exactly or
 * through a single leading wildcard that covers one label. An SSLException while reading the
 * session, a certificate with no entries of the needed type, or a parse failure all lead to false.
 */
package melveno;

import helpers.FileNameUtils;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import text.StringMatch;
import text.StringSearch;

import app.util.Checks;
import net.NetConstants;

import errors.ConstantLookup;

import collections.EmptyList;

public final class CertHostVerifier implements HostnameVerifier {
   /**
    * Shared instance; the class holds no per-call state.
    */
   public static final CertHostVerifier INSTANCE = new CertHostVerifier();

   // IP hosts are checked against type 7 alternative names, other hosts against type 2 names.
   public final boolean matchCertificate(String host, X509Certificate certificate) {
      boolean matched = true;
      // An empty list for the host's kind skips the matching and falls through to the final return
      // false.
      if (NetConstants.hostMatcher.isIpAddress(host)) {
         List<String> altIPs = this.getAltNames(certificate, 7);
         if (!altIPs.isEmpty()) {
            Iterator<String> ipIterator = altIPs.iterator();

            while(ipIterator.hasNext()) {
               String certIP = ipIterator.next();
               if (StringMatch.sameText(host, certIP, true)) {
                  return matched;
               }
            }

            return false;
         }
      } else {
         Locale locale = Locale.US;
         // Locale.US lowercasing keeps results independent of the device locale, such as Turkish
         // dotless-i rules.
         String lowerHost = host.toLowerCase(locale);
         List<String> dnsNames = this.getAltNames(certificate, 2);
         if (!dnsNames.isEmpty()) {
            Iterator<String> nameIterator = dnsNames.iterator();
            boolean found;

            // Each pass judges one pattern and sets found; the loop returns true at the first
            // match and false once the names run out.
            do {
               if (!nameIterator.hasNext()) {
                  return false;
               }

               String pattern = nameIterator.next();
               // An empty host, a host or pattern starting with edgeText or ending with
               // rejectedSuffix, or an empty pattern all make this pattern fail.
               if (lowerHost.length() != 0) {
                  String edgeText = decryptString(59, 60, 5811);
                  if (!StringMatch.startsWith(lowerHost, edgeText, false, 2)) {
                     String rejectedSuffix = decryptString(60, 62, 2085);
                     boolean patternEmpty = pattern == null || pattern.length() == 0;

                     if (!StringMatch.endsWith(lowerHost, rejectedSuffix, false, 2) && !patternEmpty
                             && !StringMatch.startsWith(pattern, edgeText, false, 2) && !StringMatch.endsWith(pattern, rejectedSuffix, false, 2)) {
                        // Both names are compared in their terminated form.
                        String absoluteHost;
                        if (!StringMatch.endsWith(lowerHost, edgeText, false, 2)) {
                           absoluteHost = FileNameUtils.concat(lowerHost, edgeText);
                        } else {
                           absoluteHost = lowerHost;
                        }

                        if (!StringMatch.endsWith(pattern, edgeText, false, 2)) {
                           pattern = FileNameUtils.concat(pattern, edgeText);
                        }

                        if (pattern == null) {
                           throw new ConstantLookup(decryptString(113, 166, 2006));
                        }

                        String nameInPattern = pattern.toLowerCase(Locale.US);
                        // Patterns without the marker char from decryptString(62, 63, 6739) must
                        // equal the host exactly.
                        if (!StringSearch.contains(nameInPattern, decryptString(62, 63, 6739), false, 2)) {
                           found = Checks.areEqual(absoluteHost, nameInPattern);
                           continue;
                        }

                        String requiredPrefix = decryptString(63, 65, 9793);
                        // A wildcard pattern must start with requiredPrefix, contain no '*' from
                        // index 1 on, be no longer than the host and not consist of the prefix
                        // alone.
                        if (StringMatch.startsWith(nameInPattern, requiredPrefix, false, 2) && StringSearch.indexOf(nameInPattern, '*', 1, false, 4) == -1
                                && absoluteHost.length() >= nameInPattern.length() && !Checks.areEqual(requiredPrefix, nameInPattern)) {
                           // Dropping the first char leaves the suffix that the host must end
                           // with.
                           String patternSuffix = nameInPattern.substring(1);
                           if (StringMatch.endsWith(absoluteHost, patternSuffix, false, 2)) {
                              // The part covered by the wildcard must not contain a further label separator.
                              int prefixLength = absoluteHost.length() - patternSuffix.length();
                              if (prefixLength <= 0) {
                                 found = true;
                                 continue;
                              }

                              prefixLength--;
                              if (StringSearch.lastIndexOf(absoluteHost, '.', prefixLength, false, 4) == -1) {
                                 found = true;
                                 continue;
                              }
                           }
                        }
                     }
                  }
               }

               // Reached whenever any check above failed for this pattern.
               found = false;
            } while(!found);

            return matched;
         }
      }

      return false;
   }

   // Collects the values of the subject alternative names with the given type code.
   public final List<String> getAltNames(X509Certificate certificate, int type) {
      try {
         Collection<List<?>> sanEntries = certificate.getSubjectAlternativeNames();
         if (sanEntries != null) {
            List<String> results = new ArrayList<>();

            for (List<?> entry : sanEntries) {
               if (entry != null && entry.size() >= 2 && Checks.areEqual(entry.get(0), type)) {
                  Object value = entry.get(1);
                  if (value != null) {
                     results.add((String)value);
                  }
               }
            }

            return results;
         }

         return EmptyList.INSTANCE;
      } catch (CertificateParsingException e) {
         return EmptyList.INSTANCE;
      }
   }

   @Override
   public boolean verify(String host, SSLSession session) {
      boolean verified = false;

      try {
         // Only the leaf certificate is examined; getPeerCertificates throws
         // SSLPeerUnverifiedException, an SSLException, when the peer is unverified, which yields
         // false.
         Certificate cert = session.getPeerCertificates()[0];
         if (cert == null) {
            // A null leaf raises ConstantLookup with a message built by decryptString.
            throw new ConstantLookup(decryptString(177, 248, -30753));
         }

         verified = this.matchCertificate(host, (X509Certificate)cert);
      } catch (SSLException e) {
      }

      return verified;
   }

   private static short[] strData;
   /**
    * Same XOR scheme as in the ads controller; start and end pick a slice of strData.
    */
   private static String decryptString(int start, int end, int key) {
       char[] result = new char[end-start];
       for (int i = 0; i < end-start; i++) {
           result[i] = (char)(strData[start+i] ^ key);
       }
       return new String(result);
   }
    static
    {
     // Slices used: 59–65 for matching text and 113–166 and 177–248 for error messages.
     strData = new short[]{828, 827, 807, 800, 16, 51, 63, 61, 48, 57, 114, 9, 15, 355, 319, 291, 290, 312, 363, 298, 312, 363, 289, 298, 317, 298, 357, 295, 298, 293, 300, 357, 280, 319, 313, 290, 293, 300, 354, 357, 319, 292, 263, 292, 316, 302, 313, 264, 298, 312, 302, 355, 295, 292, 296, 298, 295, 302, 354, 5789, 2059, 2059, 6777, 9835, 9839, 9201, 9133, 9137, 9136, 9130, 9209, 9144, 9130, 9209, 9139, 9144, 9135, 9144, 9207, 9141, 9144, 9143, 9150, 9207, 9098, 9133, 9131, 9136, 9143, 9150, 9200, 9207, 9130, 9132, 9147, 9130, 9133, 9131, 9136, 9143, 9150, 9201, 9130, 9133, 9144, 9131, 9133, 9104, 9143, 9149, 9148, 9121, 9200, 1976, 1955, 1978, 1978, 2038, 1973, 1975, 1976, 1976, 1977, 1954, 2038, 1972, 1971, 2038, 1973, 1975, 1957, 1954, 2038, 1954, 1977, 2038, 1976, 1977, 1976, 2043, 1976, 1955, 1978, 1978, 2038, 1954, 1967, 1958, 1971, 2038, 1980, 1975, 1952, 1975, 2040, 1978, 1975, 1976, 1969, 2040, 1925, 1954, 1956, 1983, 1976, 1969, -32631, -32626, -32622, -32619, -21712, -21722, -21712, -21712, -21718, -21716, -21715, -30799, -30806, -30797, -30797, -30721, -30788, -30786, -30799, -30799, -30800, -30805, -30721, -30787, -30790, -30721, -30788, -30786, -30804, -30805, -30721, -30805, -30800, -30721, -30799, -30800, -30799, -30734, -30799, -30806, -30797, -30797, -30721, -30805, -30810, -30801, -30790, -30721, -30795, -30786, -30807, -30786, -30735, -30804, -30790, -30788, -30806, -30803, -30794, -30805, -30810, -30735, -30788, -30790, -30803, -30805, -30735, -30841, -30742, -30737, -30746, -30820, -30790, -30803, -30805, -30794, -30791, -30794, -30788, -30786, -30805, -30790};
     
    }
}
