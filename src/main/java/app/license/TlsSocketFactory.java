/*
 * SSLSocketFactory wrapper in which a delegate creates every socket, and each SSL socket is then
 * limited to the protocols in ENABLED_PROTOCOLS. Cipher-suite queries pass straight through, so
 * the enabled protocol list is the only difference from the delegate's sockets.
 */
package app.license;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {

    public static final String[] ENABLED_PROTOCOLS = {""};

    public final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // The limit is applied right after the delegate returns the socket, and the handshake only
        // starts on the first I/O or on startHandshake, so it is in place before negotiation.
        Socket socket = delegate.createSocket(host, port);
        setupLocalTlsVersion(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localAddress, localPort);
        setupLocalTlsVersion(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        setupLocalTlsVersion(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        setupLocalTlsVersion(socket);
        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This layered form wraps an existing socket. autoClose decides whether closing the SSL
        // socket also closes s.
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        setupLocalTlsVersion(socket);
        return socket;
    }

    // Restricts SSL sockets to the configured protocols.
    private void setupLocalTlsVersion(Socket socket) {
        // The delegate's return type is Socket, so non-SSL results are returned untouched.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(ENABLED_PROTOCOLS);
        }
    }
}
