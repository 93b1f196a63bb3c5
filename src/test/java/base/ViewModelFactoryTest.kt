/*
 * Plain JUnit tests of ViewModelFactory. It must build each view model around the exact repository
 * instance it was given. It must throw ClassCastException when the repository type does not fit
 * the view model, and IllegalArgumentException for a view model class it does not handle.
 */
package base

import app.oluyemiapp.android.network.API
import app.oluyemiapp.android.network.RemoteDataSource
import com.appmysite.baselibrary.utils.NetworkViewModel
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import repository.BookmarkRepository
import repository.CartRepository
import repository.LoginRepository
import repository.MyOrdersRepository
import repository.ProductDetailsRepository
import repository.ProfileRepository
import repository.ReviewsRepository
import repository.SplashRepository
import viewmodel.BookmarkViewModel
import viewmodel.CartViewModel
import viewmodel.LoginViewModel
import viewmodel.MyOrdersViewModel
import viewmodel.ProductDetailsViewModel
import viewmodel.ResourceViewModel
import viewmodel.ReviewsViewModel
import viewmodel.SplashViewModel

class ViewModelFactoryTest {

    @Test
    fun eachViewModelGetsItsRepository() {
        // Each repository is created once, so assertSame can prove the factory passed that
        // instance through rather than building another.
        val cases = mapOf(
            SplashViewModel::class.java to SplashRepository(),
            LoginViewModel::class.java to LoginRepository(),
            ProductDetailsViewModel::class.java to ProductDetailsRepository(),
            ReviewsViewModel::class.java to ReviewsRepository(),
            CartViewModel::class.java to CartRepository(),
            BookmarkViewModel::class.java to BookmarkRepository(),
            MyOrdersViewModel::class.java to MyOrdersRepository()
        )
        for ((type, repository) in cases)
            // getRepository is the Kotlin getter of each repository val; looking it up by
            // reflection lets one loop cover every type.
            assertSame(repository, type.getMethod("getRepository").invoke(ViewModelFactory(repository).create(type)))
        // ResourceViewModel keeps only the API, so this check compares that; the Retrofit proxy is
        // built but not called here.
        val profile = ProfileRepository(RemoteDataSource().buildApi(API::class.java))
        assertSame(profile.api, ViewModelFactory(profile).create(ResourceViewModel::class.java).api)
    }

    @Test
    fun wrongRepositoryOrUnknownViewModelThrows() {
        // A CartRepository cannot be cast to LoginRepository.
        assertThrows(ClassCastException::class.java) { ViewModelFactory(CartRepository()).create(LoginViewModel::class.java) }
        // NetworkViewModel is not among the types the factory builds.
        assertThrows(IllegalArgumentException::class.java) { ViewModelFactory(CartRepository()).create(NetworkViewModel::class.java) }
    }
}
