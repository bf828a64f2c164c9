/*
 * Downloads raw bytes from a URL given by the caller. It returns the whole ResponseEntity, so the
 * status and headers stay available alongside the byte body.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import java.util.HashMap;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class MediaClient_ implements MediaClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  /**
   * No interceptor is added, so unlike the other clients these requests skip AuthInterceptor_. The
   * only converter reads the body as a byte array.
   */
  public MediaClient_(Context context) {
    rootUrl = "";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
  }

  @Override
  public ResponseEntity<byte[]> getMedia(String url) {
    HashMap<String, Object> urlVariables;
    urlVariables = new HashMap<String, Object>();
    urlVariables.put("url", url);
    // rootUrl is empty, so the template is just {url} and the whole target comes from the
    // argument.
    return restTemplate.exchange(rootUrl.concat("{url}"), HttpMethod.GET, null, byte[].class, urlVariables);
  }
}
