/*
 * Calls the premium promotions videos endpoints through a RestTemplate that decodes JSON only
 * through Jackson and has AuthInterceptor_ as its single interceptor. getStatus reads the status
 * with a GET, and getPaymentIntent sends a POST to payment-intent and returns the
 * PaymentIntentSecret from the reply.
 */
package ch.pelsavio.whitel.premium_promotions;

import android.content.Context;

import ch.pelsavio.whitel.clients.AuthInterceptor_;
import ch.pelsavio.whitel.dtos.PaymentIntentSecret;

import java.util.ArrayList;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class PremiumPromotionsVideosClient_
  implements PremiumPromotionsVideosClient
{
  private String rootUrl = "https://api.shop.example/api/v1//premium-promotions-videos";
  private RestTemplate restTemplate = new RestTemplate();
  
  public PremiumPromotionsVideosClient_(Context context)
  {
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    
    // The interceptor list is reset before AuthInterceptor_ is added, so it is the only
    // interceptor on every request.
    restTemplate.setInterceptors(new ArrayList());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }
  
  public PremiumPromotionsVideosStatus getStatus()
  {
    return restTemplate.exchange(rootUrl.concat("/status"), HttpMethod.GET, null, PremiumPromotionsVideosStatus.class).getBody();
  }
  
  public PaymentIntentSecret getPaymentIntent()
  {
    // An empty LinkedMultiValueMap is the POST body; with Jackson as the only converter it is sent
    // as an empty JSON object.
    LinkedMultiValueMap map = new LinkedMultiValueMap();
    HttpEntity entity = new HttpEntity(map);
    return restTemplate.exchange(rootUrl.concat("/payment-intent"), HttpMethod.POST, entity, PaymentIntentSecret.class).getBody();
  }
}
