package server;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The stand-in server's rules, over SOAP, on its own port with the users of the real data and a small trades file. */
public class StandInServerTest {
    private static StandInServer server;
    private static String token;

    @BeforeClass
    public static void start() throws Exception {
        File data = Files.createTempDirectory("standin").toFile();
        for (String f : new String[]{"getLoginDetails.json", "getldfinancialYear.json"}) {
            Files.copy(new File(StandInServer.setting("mbos.server.data"), f).toPath(), new File(data, f).toPath());
        }
        Files.write(new File(data, "Trades.json").toPath(), ("{'match': {'ClientCode': 'ClientCode', 'FromDate': '>=TrDate', 'ToDate': '<=TrDate'},"
                + " 'reply': '99~{count}~{row:TrDate}', 'rows': [{'ClientCode': 'C1001', 'TrDate': '28/03/2024'},"
                + " {'ClientCode': 'C1001', 'TrDate': '02-Apr-2024'}, {'ClientCode': 'C1002', 'TrDate': '2024-04-05'}]}").getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(0, data);
        token = call("getLoginDetails", "", "lcUserName", seal("BR01USER"), "lcPassword", seal("Branch@123")).split("~")[1];
    }

    @Test
    public void signInDecryptsTheCredentialsAndChecksThem() throws Exception {
        assertEquals("01~Invalid User Id or Password", call("getLoginDetails", "", "lcUserName", seal("BR01USER"), "lcPassword", seal("Branch@12")));
        assertEquals("01~User is disabled, please contact administrator", call("getLoginDetails", "", "lcUserName", "OLDUSER", "lcPassword", "Old@12345"));
        assertEquals(32, token.length());
    }

    @Test
    public void onlyASignedInTokenIsServed() throws Exception {
        assertEquals("01~Session Expired, Please Re-login", call("Trades", "", "ClientCode", "C1001"));
        assertEquals("01~Session Expired, Please Re-login", call("Trades", "0123456789abcdef0123456789abcdef", "ClientCode", "C1001"));
        assertEquals("99~2~28/03/2024", call("Trades", token, "ClientCode", "C1001"));
    }

    @Test
    public void datesFilterAcrossFormatsAndAllDoesNotFilter() throws Exception {
        assertEquals("99~1~02-Apr-2024", call("Trades", token, "ClientCode", "c1001 ", "FromDate", "01/04/2024", "ToDate", "30-04-2024"));
        assertEquals("99~2~02-Apr-2024", call("Trades", token, "ClientCode", "ALL", "FromDate", "2024-04-01", "ToDate", "05 Apr 2024"));
        assertEquals("01~No Record Found", call("Trades", token, "ClientCode", "C1002", "FromDate", "06/04/2024", "ToDate", ""));
    }

    @Test
    public void anUnknownMethodIsASoapFault() throws Exception {
        HttpURLConnection c = post("NoSuchMethod", "", "");
        assertEquals(500, c.getResponseCode());
        assertEquals(true, new String(StandInServer.read(c.getErrorStream()), StandardCharsets.UTF_8).contains("<faultstring>Unknown method NoSuchMethod"));
    }

    /** What AESUtils.et sends: the value and "%" + 3 digits, AES-encrypted with the key of the settings, base64. */
    private static String seal(String v) throws Exception {
        Cipher c = Cipher.getInstance(StandInServer.setting("mbos.cipher"));
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(StandInServer.setting("mbos.key").getBytes(StandardCharsets.UTF_8),
                StandInServer.setting("mbos.keyalg")), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(c.doFinal((v + "%042").getBytes(StandardCharsets.UTF_8)));
    }

    private static String call(String method, String token, String... nameValues) throws Exception {
        StringBuilder p = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) p.append('<').append(nameValues[i]).append('>').append(nameValues[i + 1]).append("</").append(nameValues[i]).append('>');
        HttpURLConnection c = post(method, p.toString(), token);
        String xml = new String(StandInServer.read(c.getInputStream()), StandardCharsets.UTF_8);
        return xml.substring(xml.indexOf("Result>") + 7, xml.indexOf("</" + method + "Result>")).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static HttpURLConnection post(String method, String params, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "LDMobileBOService/LDMobileBOService.svc").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("SOAPAction", "\"http://tempuri.org/ILdMobileBOService/" + method + "\"");
        c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        c.setRequestProperty("AuthorizationKey", token);
        byte[] body = ("<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Body><n0:" + method + " xmlns:n0=\"http://tempuri.org/\">"
                + params + "</n0:" + method + "></v:Body></v:Envelope>").getBytes(StandardCharsets.UTF_8);
        c.getOutputStream().write(body);
        return c;
    }
}
