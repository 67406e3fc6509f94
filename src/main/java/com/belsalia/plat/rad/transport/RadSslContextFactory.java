/*
 * Builds an SSLContext from one JKS keystore, creating the file first if it does not exist. The
 * server side loads the keystore as key material and the client side loads it as its trust store,
 * so the client trusts the certificate the server presents from that same file. Each call reads
 * both system properties again and returns a newly built context.
 */
package com.belsalia.plat.rad.transport;

import java.io.File;

import javax.net.ssl.SSLContext;

import org.apache.mina.filter.ssl.KeyStoreFactory;
import org.apache.mina.filter.ssl.SslContextFactory;

/**
 * 同步传输（TcpServer、TcpClientRun、TcpSingleClient）使用的 SSLContext。
 * 服务器用密钥库中的密钥，客户端信任同一密钥库中的证书。密钥库由系统属性 rad.keystore
 * 指定（默认当前目录下的 rad.keystore），口令为 rad.keystore.password（默认 changeit）；
 * 文件不存在时用 JDK 的 keytool 为本机生成一个自签名的密钥。
 */
public class RadSslContextFactory {

	public static SSLContext getInstance(boolean server) throws Exception {
		File file = new File(System.getProperty("rad.keystore", "rad.keystore"));
		String password = System.getProperty("rad.keystore.password", "changeit");
		// The existence check and the keytool run share a lock on the class, so two threads
		// calling at once do not both try to create the file.
		synchronized (RadSslContextFactory.class) {
			if (!file.exists()) {
				String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
				Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "rad", "-keyalg", "RSA", "-keysize", "2048",
						"-validity", "3650", "-dname", "CN=localhost", "-storetype", "JKS", "-keystore", file.getPath(),
						"-storepass", password, "-keypass", password).redirectErrorStream(true).start();
				// waitFor blocks until keytool exits, and a non-zero exit code stops here before
				// the file is handed to KeyStoreFactory.
				if (p.waitFor() != 0) {
					throw new IllegalStateException("keytool failed to create " + file);
				}
			}
		}
		KeyStoreFactory keyStoreFactory = new KeyStoreFactory();
		keyStoreFactory.setType("JKS");
		keyStoreFactory.setDataFile(file);
		keyStoreFactory.setPassword(password);
		SslContextFactory factory = new SslContextFactory();
		factory.setKeyManagerFactoryAlgorithmUseDefault(true);
		factory.setTrustManagerFactoryAlgorithmUseDefault(true);
		// Only one side is filled: the server gets a key-manager keystore plus the key password,
		// which keytool was given equal to the store password; the client gets only a trust
		// keystore.
		if (server) {
			factory.setKeyManagerFactoryKeyStore(keyStoreFactory.newInstance());
			factory.setKeyManagerFactoryKeyStorePassword(password);
		} else {
			factory.setTrustManagerFactoryKeyStore(keyStoreFactory.newInstance());
		}
		return factory.newInstance();
	}
}
