package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import he.j0_2
import he.k0_2
import he.q2_2
import he.x0_2
import k0.f_2
import kotlin.properties.ReadOnlyProperty
import l0.b_2

/**
 * Preferences DataStore 생성을 위한 대리인
 *
 * @param name preference 이름 (데이터 파일 이름에 사용됨)
 * @param produceMigrations produceMigrations - DataStore 빌드 중 생성된 [DataMigration]을 지정하는 함수로,
 * 할당된 프로퍼티가 처음 액세스되는 곳에서 호출된다.
 * @param scope 백그라운드 동작을 캡슐화하는 데 필요한 범위.
 * @return [Context]에서 작동하는 대리인(delegate)이
 * DataStore-[Preferences] 인스턴스, 정적 범위 Preference 저장소를 캡슐화하는 인스턴스를 반환한다.
 * 이 대리인(delegate)은 여러 컨텍스트에서 단일 싱글톤 인스턴스를
 * 보장하는 데 도움을 준다.
 */
public fun preferencesDataStore(
    name: String,
    corruptionHandler: b_2<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = { listOf() },
    scope: j0_2 = k0_2.a(x0_2.b() + q2_2.b())
): ReadOnlyProperty<Context, f_2<Preferences>> {
    // No store is created here. The returned property builds it on first read and caches it, so
    // one property instance should back each file name.
    return DataStoreProperty(
        name = name,
        corruptionHandler = corruptionHandler,
        produceMigrations = produceMigrations,
        scope = scope
    )
}
