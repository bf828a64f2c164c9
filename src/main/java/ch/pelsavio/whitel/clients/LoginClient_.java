/*
 * Sends each login variant to the login endpoint, appending a different path segment to rootUrl
 * per method. google, facebook, debug and email each post their request object as JSON and return
 * the LoginResponse body. debugLogin does the same with a GET and no request body, and requestCode
 * posts without reading any reply. All of them share one RestTemplate with Jackson as the only
 * converter and the shared AuthInterceptor_ in front of every call.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.dtos.EmailLoginRequest;
import ch.pelsavio.whitel.dtos.FacebookLoginRequest;
import ch.pelsavio.whitel.dtos.GoogleLoginRequest;
import ch.pelsavio.whitel.dtos.LoginRequest;
import ch.pelsavio.whitel.dtos.LoginResponse;

import java.util.ArrayList;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class LoginClient_ implements LoginClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  /**
   * Clearing the defaults and adding Jackson alone means every request object and LoginResponse
   * goes through JSON. The interceptor list is replaced so that it holds just the shared
   * AuthInterceptor_.
   */
  public LoginClient_(Context context) {
    rootUrl = "https://api.rewards.example/api/v1//login";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public LoginResponse debugLogin() {
    ResponseEntity<LoginResponse> responseEntity;
    // This is a GET with no request body, and the path segment is a fixed literal used as written.
    responseEntity = restTemplate.exchange(rootUrl.concat("/fewmkl-mkvwe-32nk324/u"), HttpMethod.GET, null, LoginResponse.class);
    return responseEntity.getBody();
  }

  @Override
  public LoginResponse google(GoogleLoginRequest request) {
    HttpEntity<Object> requestEntity;
    ResponseEntity<LoginResponse> responseEntity;
    requestEntity = new HttpEntity<Object>(request);
    // Jackson maps the reply into a LoginResponse. getBody returns null when the reply is empty,
    // and an error status throws before this line returns.
    responseEntity = restTemplate.exchange(rootUrl.concat("/google"), HttpMethod.POST, requestEntity, LoginResponse.class);
    return responseEntity.getBody();
  }

  @Override
  public LoginResponse facebook(FacebookLoginRequest request) {
    HttpEntity<Object> requestEntity;
    ResponseEntity<LoginResponse> responseEntity;
    requestEntity = new HttpEntity<Object>(request);
    // Same flow as google, but posts to the /facebook segment with a FacebookLoginRequest.
    responseEntity = restTemplate.exchange(rootUrl.concat("/facebook"), HttpMethod.POST, requestEntity, LoginResponse.class);
    return responseEntity.getBody();
  }

  @Override
  public LoginResponse debug(LoginRequest request) {
    HttpEntity<Object> requestEntity;
    ResponseEntity<LoginResponse> responseEntity;
    requestEntity = new HttpEntity<Object>(request);
    // Same flow again, but posts a LoginRequest to the /debug segment.
    responseEntity = restTemplate.exchange(rootUrl.concat("/debug"), HttpMethod.POST, requestEntity, LoginResponse.class);
    return responseEntity.getBody();
  }

  @Override
  public LoginResponse email(EmailLoginRequest request) {
    HttpEntity<Object> requestEntity;
    ResponseEntity<LoginResponse> responseEntity;
    requestEntity = new HttpEntity<Object>(request);
    // email and requestCode both take an EmailLoginRequest but hit different paths. Only email
    // reads a reply, mapping it into a LoginResponse.
    responseEntity = restTemplate.exchange(rootUrl.concat("/email"), HttpMethod.POST, requestEntity, LoginResponse.class);
    return responseEntity.getBody();
  }

  @Override
  public void requestCode(EmailLoginRequest request) {
    HttpEntity<Object> requestEntity;
    requestEntity = new HttpEntity<Object>(request);
    // The null Class argument picks the Class overload of exchange and skips reading a body, so
    // this method returns nothing even on success.
    restTemplate.exchange(rootUrl.concat("/request-code"), HttpMethod.POST, requestEntity, (Class<Void>) null);
  }
}
