/*
 * Resolves hostnames for OkHttp through MSDKDnsResolver, turning its semicolon-separated address
 * string into InetAddresses. It falls back to the system resolver when that lookup returns null or
 * any step throws.
 */
package com.qualeno.rpc.net;

import com.tencent.msdk.dns.MSDKDnsResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class DnsLookup implements Dns {
  @Override public List<InetAddress> lookup(String hostname) throws UnknownHostException {
    try {
      String ips = MSDKDnsResolver.getInstance().getAddrByName(hostname);
      List<InetAddress> addresses = new ArrayList<>();
      if (ips != null) {
        if (ips.contains(";")) {
          String[] ipArray = ips.split(";");
          for (String ip : ipArray) {
            InetAddress inetAddress = InetAddress.getByName(ip);
            addresses.add(inetAddress);
          }
        } else {
          InetAddress inetAddress = InetAddress.getByName(ips);
          addresses.add(inetAddress);
        }
        return addresses;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached on a null result or after any exception, including a failed parse of one entry,
    // which discards the entries already added.
    return Arrays.asList(InetAddress.getAllByName(hostname));
  }
}
