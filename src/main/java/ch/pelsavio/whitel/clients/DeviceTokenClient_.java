/*
 * Posts a DeviceTokenRequest as JSON to the device-token endpoint through the shared
 * AuthInterceptor_, reading no reply body.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.dtos.DeviceTokenRequest;

import java.util.ArrayList;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class DeviceTokenClient_ implements DeviceTokenClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  /**
   * Jackson is installed as the only converter, so the request object is written as JSON. The
   * shared interceptor is attached to a fresh interceptor list.
   */
  public DeviceTokenClient_(Context context) {
    rootUrl = "https://api.rewards.example/api/v1//device-token";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public void send(DeviceTokenRequest request) {
    HttpEntity<Object> requestEntity;
    requestEntity = new HttpEntity<Object>(request);
    // The null Class argument selects the Class overload of exchange and tells it not to read a
    // body. A failure status still throws.
    restTemplate.exchange(rootUrl.concat("/"), HttpMethod.POST, requestEntity, (Class<Void>) null);
  }
}
